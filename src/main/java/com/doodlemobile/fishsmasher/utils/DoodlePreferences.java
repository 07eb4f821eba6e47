package com.doodlemobile.fishsmasher.utils;

import java.util.TimeZone;

public class DoodlePreferences {

	/**
	 * The local time zone's offset from UTC now, in seconds.
	 */
	public static long GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}
}
