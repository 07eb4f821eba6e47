/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README.
 * The stand-in store keeps no purchases, so there is nothing to consume. */
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {

	public interface OnConsumeFinishedListener {
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
	}
}
