/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README. */
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {

	final String mSku;

	public Goods(String sku) {
		mSku = sku;
	}

	public void onPurchaseSuccess(Purchase purchase) {
	}
}
