/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README. */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject mGraphObject;
	private final FacebookException mError;

	Response(GraphObject graphObject, FacebookException error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	public FacebookException getError() {
		return mError;
	}
}
