/*
 * Thin static wrappers that send analytics events through FlurryAgent, either bare or with a
 * one-entry parameter map built from the arguments. Every overload catches Throwable and discards
 * it, so an analytics failure never reaches the calling game code.
 */
package com.doodlemobile.platform;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FishSmasherGameCounts {

	public static void log(String eventId) {
		try {
			FlurryAgent.logEvent(eventId);
		} catch (Throwable e) {
		}
	}

	public static void log(String eventId, Map<String, String> parameters) {
		try {
			FlurryAgent.logEvent(eventId, parameters);
		} catch (Throwable e) {
		}
	}

	/**
	 * The count becomes its decimal string, so times 3 is sent as "3" under key event.
	 */
	public static void log(String outLine, String event, int times) {
		try {
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put(event, times + "");
			FlurryAgent.logEvent(outLine, parameters);
		} catch (Throwable e) {
		}
	}

	public static void log(String outLine, String event, String times) {
		// Unlike the other overloads, a null in any argument skips the event entirely.
		if (outLine != null && event != null && times != null) {
			try {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put(event, times);
				FlurryAgent.logEvent(outLine, parameters);
			} catch (Throwable e) {
			}
		}
	}

	public static void log(String outLine, String event) {
		try {
			Map<String, String> parameters = new HashMap<String, String>();
			// outLine is both the event name and the map key, with event as its value.
			parameters.put(outLine, event);
			FlurryAgent.logEvent(outLine, parameters);
		} catch (Throwable e) {
		}
	}

	public static void logLevel(String key, int level) {
		try {
			Map<String, String> parameters = new HashMap<String, String>();
			// Key "k" with level 12 sends {k: "level12"} under event name LEVEL.
			parameters.put(key, "level" + level);
			FlurryAgent.logEvent(FlurryData.LEVEL, parameters);
		} catch (Throwable e) {
		}
	}
}
