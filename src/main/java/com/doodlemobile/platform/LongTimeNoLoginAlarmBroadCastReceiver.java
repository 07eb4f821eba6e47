/*
 * Posts a status-bar notification reminding the player about an unclaimed reward whenever this
 * receiver gets a broadcast. It is built the same way as the full-lives notification but uses its
 * own text and id 1.
 */
package com.doodlemobile.platform;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.teltevo.fishsmasher.R;

public class LongTimeNoLoginAlarmBroadCastReceiver extends
		DoodleBroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		createLongTimeNoLoginNotification(context);
	}

	private void createLongTimeNoLoginNotification(Context context)
	{
		// 获得NotificationManager实例
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 构建Notification对象
		Notification myNotify = new Notification();
		myNotify.tickerText = "You are late for getting claiming the reward!";
		myNotify.icon = R.drawable.ic_launcher;
		myNotify.when = System.currentTimeMillis();
		// The notification is dismissed when tapped.
		myNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		myNotify.ledARGB = Color.BLUE;
		myNotify.ledOnMS = 5000;
		// Needed for the blue LED colour and 5000 ms on-time to be used.
		myNotify.flags |= Notification.FLAG_SHOW_LIGHTS;

		CharSequence contentTitle = "Fish Smasher";// 通知栏标题
		CharSequence contentText = "You are late for getting claiming the reward!";// 通知栏内容
		Intent notificationIntent = new Intent(context,
				FishSmasherApplication.class);
		notificationIntent.putExtra("notificationInfo", "notificationInfo");
		// Request code 0 and the same target class as the full-lives notification; with
		// FLAG_UPDATE_CURRENT a matching pending intent has its extras replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 点击该通知后要跳转的Activity
		// Id 1 passed to notify below means a new reminder replaces any earlier one still showing
		// rather than adding a second.
		myNotify.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		// 把Notification传递给NotificationManager
		notificationManager.notify(1, myNotify);
	}

}
