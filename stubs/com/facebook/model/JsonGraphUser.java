/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README.
 * The graph objects of the local graph, backed by org.json. */
package com.facebook.model;

import org.json.JSONException;
import org.json.JSONObject;

class JsonGraphUser implements GraphUser {

	private final JSONObject mJson;

	JsonGraphUser(JSONObject json) {
		mJson = json;
	}

	@Override
	public Object getProperty(String propertyName) {
		return mJson.opt(propertyName);
	}

	@Override
	public <T extends GraphObject> T getPropertyAs(String propertyName, Class<T> graphObjectClass) {
		return Factory.create(mJson.optJSONObject(propertyName), graphObjectClass);
	}

	@Override
	public void setProperty(String propertyName, Object propertyValue) {
		try {
			mJson.put(propertyName, propertyValue);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String getId() {
		return mJson.optString("id", null);
	}

	@Override
	public void setId(String id) {
		setProperty("id", id);
	}

	@Override
	public String getName() {
		return mJson.optString("name", null);
	}

	@Override
	public void setName(String name) {
		setProperty("name", name);
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
