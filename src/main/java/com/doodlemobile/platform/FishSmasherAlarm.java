package com.doodlemobile.platform;

import android.app.Activity;

import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * Follows the activity: while the game is away and notifications are on, an alarm waits for the
 * lives to be full and another for a long time without playing; back in the game, both go.
 */
public class FishSmasherAlarm {

	private static final long LONG_TIME_NO_LOGIN = 3L * 24 * 60 * 60 * 1000;

	private final Activity mActivity;

	public FishSmasherAlarm(Activity activity) {
		mActivity = activity;
	}

	public void onPause() {
		setAlarms();
	}

	public void onStop() {
		setAlarms();
	}

	public void onDestroy() {
		setAlarms();
	}

	public void onResume() {
		AlarmManagement.getInstance().cancel(mActivity);
	}

	private void setAlarms() {
		if (AlarmManagement.getInstance().isEnable()) {
			AlarmManagement.getInstance().set(mActivity,
					PersistenceHelper.ShopPersistenceHelper.getFullLifeFutureTime(mActivity),
					System.currentTimeMillis() + LONG_TIME_NO_LOGIN);
		}
	}
}
