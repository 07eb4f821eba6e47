/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README.
 * A dialog shows nothing: the local player confirms it at once and LocalGraph records what it sent. */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.LocalGraph;
import com.facebook.Session;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final String mAction;
	private final Bundle mParameters;
	private final OnCompleteListener mListener;

	private WebDialog(String action, Bundle parameters, OnCompleteListener listener) {
		mAction = action;
		mParameters = parameters;
		mListener = listener;
	}

	/**
	 * The listener never gets a cancel or an error here, as it can from the SDK's dialog, and the
	 * values always carry an id.
	 */
	public void show() {
		LocalGraph.post(new Runnable() {
			@Override
			public void run() {
				Bundle values = LocalGraph.dialog(mAction, mParameters);
				if (mListener != null) {
					mListener.onComplete(values, null);
				}
			}
		});
	}

	private static class Builder<B extends Builder<B>> {
		private final String mAction;
		private final Bundle mParameters;
		private OnCompleteListener mListener;

		Builder(String action, Bundle parameters) {
			mAction = action;
			mParameters = parameters;
		}

		@SuppressWarnings("unchecked")
		public B setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return (B) this;
		}

		public WebDialog build() {
			return new WebDialog(mAction, mParameters, mListener);
		}
	}

	public static class FeedDialogBuilder extends Builder<FeedDialogBuilder> {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super("feed", parameters);
		}
	}

	public static class RequestsDialogBuilder extends Builder<RequestsDialogBuilder> {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super("apprequests", parameters);
		}
	}
}
