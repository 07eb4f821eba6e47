/* Stand-in for the ads, billing and platform library (outside code that can't be had here): see README. */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}

	public interface GetServerTimeListener {
		void onServerTimeRecived(long today);
	}

	public interface InAppBillingStartConsumeListener {
		void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener listener);
	}
}
