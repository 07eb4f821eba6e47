package com.doodlemobile.fishsmasher.utils;

/**
 * Calendar days in the local time zone. Two kinds of time meet here: the server time, in seconds
 * and already shifted to the local zone (ServerTime), and System.currentTimeMillis(), in UTC
 * milliseconds (the Facebook dialogs). A time below 100,000,000,000 is read as server seconds: in
 * milliseconds that is 1973, in seconds the year 5138.
 */
public class IntDate {

	private static final long SECONDS_LIMIT = 100000000000L;
	private static final long SECONDS_PER_DAY = 24 * 60 * 60;

	/**
	 * The days from earlier to now: 0 on the same day, 1 for yesterday, negative when earlier is
	 * later than now.
	 */
	public static int DiffInDay(long now, long earlier) {
		return (int) (day(now) - day(earlier));
	}

	private static long day(long time) {
		long localSeconds = time < SECONDS_LIMIT ? time : time / 1000 + DoodlePreferences.GetTimeZoneOffsetSecond();
		return (long) Math.floor(localSeconds / (double) SECONDS_PER_DAY);
	}
}
