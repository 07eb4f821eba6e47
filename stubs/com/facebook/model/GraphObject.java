/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README. */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	Object getProperty(String propertyName);

	<T extends GraphObject> T getPropertyAs(String propertyName, Class<T> graphObjectClass);

	void setProperty(String propertyName, Object propertyValue);

	/** Wraps a JSON object of the local graph; the one wrapper serves every graph type. */
	final class Factory {

		private Factory() {
		}

		@SuppressWarnings("unchecked")
		public static <T extends GraphObject> T create(JSONObject json, Class<T> graphObjectClass) {
			return json == null ? null : (T) new JsonGraphUser(json);
		}
	}
}
