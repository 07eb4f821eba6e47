/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README.
 * Requests are answered by LocalGraph; callbacks run on the main thread. */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	final String mGraphPath;
	final Bundle mParameters;
	final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mGraphPath = graphPath;
		mParameters = parameters == null ? new Bundle() : parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public void executeAsync() {
		LocalGraph.post(new Runnable() {
			@Override
			public void run() {
				execute();
			}
		});
	}

	void execute() {
		Response response = LocalGraph.answer(this);
		if (mCallback != null) {
			mCallback.onCompleted(response);
		}
	}
}
