/*
 * Stand-in for Play services' analytics Tracker (served nowhere here): the hits it is sent stay
 * in a list instead of going to the analytics service.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	public void setScreenName(String name) {
		screenName = name;
	}

	/**
	 * Ignored here.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void send(Map<String, String> hit) {
		hit.put("&cd", screenName);
		hits.add(hit);
	}
}
