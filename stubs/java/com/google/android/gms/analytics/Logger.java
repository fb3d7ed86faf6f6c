/*
 * Stand-in for Play services' analytics Logger (served nowhere here): there is no log to set.
 */
package com.google.android.gms.analytics;

public class Logger {
	public void setLogLevel(int level) {
	}

	public interface LogLevel {
		int VERBOSE = 0;
		int INFO = 1;
		int WARNING = 2;
		int ERROR = 3;
	}
}
