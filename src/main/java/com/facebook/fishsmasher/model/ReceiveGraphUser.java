/*
 * Backs a GraphUser with a plain map: id and name are kept as its "id" and "name" entries, so
 * getProperty returns them and setProperty can overwrite them.
 */
package com.facebook.fishsmasher.model;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A user the game makes from a score or an app request: an id, a name and properties such as
 * "score" and "requestId".
 */
public class ReceiveGraphUser implements GraphUser {

	private final Map<String, Object> mProperties = new HashMap<String, Object>();

	@Override
	public Object getProperty(String propertyName) {
		return mProperties.get(propertyName);
	}

	@Override
	public <T extends GraphObject> T getPropertyAs(String propertyName, Class<T> graphObjectClass) {
		Object value = mProperties.get(propertyName);
		// Only a JSONObject value is wrapped as the requested graph type; any other value, or a
		// missing key, gives null.
		return value instanceof JSONObject ? GraphObject.Factory.create((JSONObject) value, graphObjectClass) : null;
	}

	@Override
	public void setProperty(String propertyName, Object propertyValue) {
		mProperties.put(propertyName, propertyValue);
	}

	@Override
	public String getId() {
		// The cast throws ClassCastException if "id" was set through setProperty to something
		// other than a String.
		return (String) mProperties.get("id");
	}

	@Override
	public void setId(String id) {
		mProperties.put("id", id);
	}

	@Override
	public String getName() {
		return (String) mProperties.get("name");
	}

	@Override
	public void setName(String name) {
		mProperties.put("name", name);
	}
}
