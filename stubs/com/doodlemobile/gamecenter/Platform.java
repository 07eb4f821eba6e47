/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README.
 * No ad is ever shown, and the ad queries say so; the server time is this machine's clock, in
 * seconds, handed to the registered listener on the main thread. */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public final class Platform {

	private static final String TAG = "Platform";
	private static Activity sActivity;
	private static Handler sHandler;
	private static Resources.GetServerTimeListener sServerTimeListener;

	private Platform() {
	}

	public static void setFull_Admob_ID(String id) {
	}

	public static void onCreate(Activity activity, boolean b1, boolean b2) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	/** Message 2 asks for more games; every other message is an ad request, and none is shown. */
	public static Handler getHandler(Activity activity) {
		if (sHandler == null) {
			sHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.i(TAG, msg.what == 2 ? "more games asked for" : "ad message " + msg.what + ": no ad is shown");
				}
			};
		}
		return sHandler;
	}

	public static void getServerTime() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (sServerTimeListener != null) {
					sServerTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
				}
			}
		});
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		sServerTimeListener = listener;
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
	}
}
