/*
 * Starts the app from an intent carrying the notificationInfo extra and checks that this opening
 * is logged. It then taps the map's levelSettingAlarmOff button and pauses, which must schedule
 * two alarms. Both broadcast receivers are called directly, and the notifications they post, ids 1
 * and 2, must exist. After resume, tapping levelSettingAlarmOn and pausing again must leave no
 * alarms scheduled.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.platform.FullLifeAlarmBroadCastReceiver;
import com.doodlemobile.platform.LongTimeNoLoginAlarmBroadCastReceiver;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With notifications on, leaving the app sets both alarms; their receivers post the
 * notifications, which open the app, and that opening is logged; with notifications off, leaving
 * sets none.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test
	public void alarmsPostNotificationsThatOpenTheApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppDriver.wallet(100, 20, 3, System.currentTimeMillis() + 60 * 1000);
		Intent fromNotification = new Intent(context, FishSmasherApplication.class).putExtra("notificationInfo",
				"notificationInfo");
		AppDriver app = new AppDriver(fromNotification);
		assertTrue(FlurryAgent.getLoggedEvents().contains("v2_view {v2_view=openGameFromNotification}"));
		app.toMap();
		app.tap(AppDriver.button(LevelStage.getInstance(), "levelSettingAlarmOff"));
		app.controller.pause();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Alarms are checked only after the pause, as leaving the app is what sets them.
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		new FullLifeAlarmBroadCastReceiver().onReceive(context, new Intent());
		new LongTimeNoLoginAlarmBroadCastReceiver().onReceive(context, new Intent());
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(2));
		assertNotNull(shadowOf(notifications).getNotification(1));
		// The saved intent behind notification 2 must carry the same extra the app was opened with
		// at the start.
		Intent open = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
		assertEquals("notificationInfo", open.getStringExtra("notificationInfo"));

		// The map must return after resume before its setting button can be found and tapped
		// again.
		app.controller.resume();
		app.waitUntil("the map again", () -> app.screen() instanceof LevelScreen);
		app.frames(30);
		app.tap(AppDriver.button(LevelStage.getInstance(), "levelSettingAlarmOn"));
		app.controller.pause();
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		app.stop();
	}
}
