/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README.
 * Opening a session logs the local player of LocalGraph in; callbacks run on the main thread. */
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private List<String> mPermissions = new ArrayList<String>();
		private StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		/**
		 * The audience is ignored in this stub, while the SDK keeps it for later publish
		 * permissions.
		 */
		public OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			mPermissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> mPermissions;
		private StatusCallback mCallback;

		public NewPermissionsRequest(Activity activity, String... permissions) {
			mPermissions = Arrays.asList(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	private static Session sActiveSession;

	private SessionState mState = SessionState.CREATED;
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	/**
	 * allowLoginUI is ignored, so the session always opens at once; in the SDK, false opens it
	 * only from a cached token.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	public boolean isClosed() {
		return mState == SessionState.CLOSED;
	}

	public List<String> getPermissions() {
		return isOpened() ? new ArrayList<String>(LocalGraph.sPermissions) : new ArrayList<String>();
	}

	public void removeCallback(StatusCallback callback) {
		mCallbacks.remove(callback);
	}

	public void openForRead(OpenRequest openRequest) {
		if (openRequest.mCallback != null) {
			mCallbacks.add(openRequest.mCallback);
		}
		LocalGraph.grant(openRequest.mPermissions);
		changeState(SessionState.OPENED, mCallbacks);
	}

	/**
	 * The permissions are granted at once with no dialog, unlike the SDK. Only this request's own
	 * callback is told, and the state stays as it was.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		LocalGraph.grant(newPermissionsRequest.mPermissions);
		List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
		if (newPermissionsRequest.mCallback != null) {
			callbacks.add(newPermissionsRequest.mCallback);
		}
		changeState(mState, callbacks);
	}

	public void closeAndClearTokenInformation() {
		LocalGraph.sPermissions.clear();
		changeState(SessionState.CLOSED, mCallbacks);
	}

	private void changeState(final SessionState state, List<StatusCallback> callbacks) {
		mState = state;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			LocalGraph.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, state, null);
				}
			});
		}
	}
}
