/*
 * Stand-in for Play services' GoogleAnalytics (served nowhere here): hands out trackers that keep
 * their hits on this device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * Ignored; no hit leaves the device.
	 */
	public void setDryRun(boolean dryRun) {
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
