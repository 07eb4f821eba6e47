/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

	public interface Callback {
		void onBatchCompleted(RequestBatch batch);
	}

	private final List<Request> mRequests = new ArrayList<Request>();
	private final List<Callback> mCallbacks = new ArrayList<Callback>();

	public boolean add(Request request) {
		return mRequests.add(request);
	}

	public void addCallback(Callback callback) {
		mCallbacks.add(callback);
	}

	/** Runs the requests in order, then the batch callbacks, as the SDK does. */
	public void executeAsync() {
		LocalGraph.post(new Runnable() {
			@Override
			public void run() {
				for (Request request : mRequests) {
					request.execute();
				}
				for (Callback callback : mCallbacks) {
					callback.onBatchCompleted(RequestBatch.this);
				}
			}
		});
	}
}
