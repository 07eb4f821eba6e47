/*
 * Posts a status-bar notification saying lives are full whenever this receiver gets a broadcast;
 * tapping it launches FishSmasherApplication through a PendingIntent and clears the notification.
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

public class FullLifeAlarmBroadCastReceiver extends DoodleBroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		createLifeRecoveryNotification(context);
	}
	
	private void createLifeRecoveryNotification(Context context)
	{
		 // 获得NotificationManager实例
         NotificationManager notificationManager = (NotificationManager)context
                 .getSystemService(Context.NOTIFICATION_SERVICE);
         
         // 构建Notification对象
         Notification myNotify = new Notification();
         myNotify.tickerText = "Full lives now,come back the game!";
         myNotify.icon = R.drawable.ic_launcher;
         myNotify.when = System.currentTimeMillis();
         // FLAG_AUTO_CANCEL removes the notification once the user taps it.
         myNotify.flags |= Notification.FLAG_AUTO_CANCEL;
         myNotify.ledARGB = Color.BLUE;
         myNotify.ledOnMS = 5000;
         // FLAG_SHOW_LIGHTS is what makes the ledARGB and ledOnMS settings above take effect;
         // without it the LED stays off.
         myNotify.flags |= Notification.FLAG_SHOW_LIGHTS;
         
         CharSequence contentTitle = "Fish Smasher";// 通知栏标题
         CharSequence contentText = "Full lives now,come back the game!";// 通知栏内容
         Intent notificationIntent = new Intent(context, FishSmasherApplication.class);
         notificationIntent.putExtra("notificationInfo", "notificationInfo");
         // FLAG_UPDATE_CURRENT reuses a matching pending intent but replaces its extras with
         // these.
         PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                 notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 点击该通知后要跳转的Activity
         // setLatestEventInfo sets the title, text and tap action. The id 2 passed to notify keeps
         // this apart from the id 1 used by LongTimeNoLoginAlarmBroadCastReceiver, and reposting
         // with id 2 replaces the earlier one instead of stacking.
         myNotify.setLatestEventInfo(context, contentTitle, contentText,
                 contentIntent);
         // 把Notification传递给NotificationManager
         notificationManager.notify(2, myNotify);
	}

}
