/*
 * Holds one process-wide server time, -1 until a valid value is set; setServerTime shifts the
 * value by the local time zone offset in seconds.
 */
package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.utils.DoodlePreferences;

public class ServerTime {
	private static ServerTime INSTANCE = new ServerTime();
	
	private long mTime;
	
	private ServerTime() {
		mTime = -1;
	}
	
	public static ServerTime getInstance() {
		if (INSTANCE == null)
		{
			INSTANCE = new ServerTime();
		}
		return INSTANCE;
	}
	
	public long getServerTime() {
		return mTime;
	}
	
	public void setServerTime(long time){
		// Values of -1 and 0 are ignored, so the stored time keeps its previous value or stays at
		// -1.
		if (time != -1 && time != 0) {
			mTime = time + DoodlePreferences.GetTimeZoneOffsetSecond();
		}
	}

	public interface ServerTimeStateReceiver{
		void update(long time);
	}
}
