/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README. */
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	@Override
	public String toString() {
		return "Purchase(" + mSku + ")";
	}
}
