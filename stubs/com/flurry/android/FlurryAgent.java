/* Stand-in for Flurry analytics (an outside service that can't be had here): see README.
 * Sessions and events are kept in memory and written to the log. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static final List<String> sEvents = new ArrayList<String>();
	private static int sSessions;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		sSessions++;
		Log.i(TAG, "session started, open sessions: " + sSessions);
	}

	public static void onEndSession(Context context) {
		sSessions--;
		Log.i(TAG, "session ended, open sessions: " + sSessions);
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		String event = parameters == null ? eventId : eventId + " " + parameters;
		synchronized (sEvents) {
			sEvents.add(event);
		}
		Log.i(TAG, event);
	}

	/** The events logged so far, oldest first. */
	public static List<String> getLoggedEvents() {
		synchronized (sEvents) {
			return new ArrayList<String>(sEvents);
		}
	}
}
