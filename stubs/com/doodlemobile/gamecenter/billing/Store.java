/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README.
 * The store answers every purchase as not paid, unless a test's own call makes the next one pay. */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {

	private static boolean sNextPurchasePaid;

	private final Goods[] mGoods;
	private final Handler mBillingHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Goods goods = mGoods[msg.what];
			if (sNextPurchasePaid) {
				sNextPurchasePaid = false;
				goods.onPurchaseSuccess(new Purchase(goods.mSku));
			} else {
				Log.i("Store", goods.mSku + " not paid");
			}
		}
	};

	public Store(String base64PublicKey, Goods[] goods) {
		mGoods = goods;
	}

	/** A test's own call: the next purchase is paid. */
	public static void payNextPurchase() {
		sNextPurchasePaid = true;
	}

	/** sendEmptyMessage(index) buys the goods at that index. */
	public Handler getBillingHandler() {
		return mBillingHandler;
	}

	public void onCreate(Activity activity) {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onDestroy() {
	}
}
