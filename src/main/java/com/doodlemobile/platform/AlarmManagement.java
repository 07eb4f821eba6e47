package com.doodlemobile.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the notifications are on, told to its receivers at each change, and the two alarms that
 * post them: lives full again, and a long time without playing.
 */
public class AlarmManagement {

	public interface AlarmStatusReceiver {
		void updateStatus(boolean enable);
	}

	private static final AlarmManagement INSTANCE = new AlarmManagement();
	private static final int FULL_LIFE = 2;
	private static final int LONG_TIME_NO_LOGIN = 1;

	private final List<AlarmStatusReceiver> mReceivers = new ArrayList<AlarmStatusReceiver>();
	private Boolean mEnable;
	private Context mContext;

	public static AlarmManagement getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts from the stored setting.
	 */
	public boolean isEnable() {
		if (mEnable == null) {
			mEnable = PersistenceHelper.isAlarmOpened();
		}
		return mEnable;
	}

	/**
	 * Turning the notifications off cancels the alarms that are set.
	 */
	public void setEnable(boolean enable) {
		mEnable = enable;
		if (!enable && mContext != null) {
			cancel(mContext);
		}
		for (AlarmStatusReceiver receiver : mReceivers) {
			receiver.updateStatus(enable);
		}
	}

	public void addAlarmStatusReceiver(AlarmStatusReceiver receiver) {
		mReceivers.add(receiver);
	}

	/**
	 * Sets the full-lives alarm at fullLifeTime (none when it is -1) and the long-time-no-login
	 * alarm at noLoginTime, both in milliseconds.
	 */
	void set(Context context, long fullLifeTime, long noLoginTime) {
		mContext = context;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (fullLifeTime != -1) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, fullLifeTime, intent(context, FULL_LIFE));
		}
		alarmManager.set(AlarmManager.RTC_WAKEUP, noLoginTime, intent(context, LONG_TIME_NO_LOGIN));
	}

	void cancel(Context context) {
		mContext = context;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(intent(context, FULL_LIFE));
		alarmManager.cancel(intent(context, LONG_TIME_NO_LOGIN));
	}

	private static PendingIntent intent(Context context, int alarm) {
		Class<?> receiver = alarm == FULL_LIFE ? FullLifeAlarmBroadCastReceiver.class
				: LongTimeNoLoginAlarmBroadCastReceiver.class;
		return PendingIntent.getBroadcast(context, alarm, new Intent(context, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
