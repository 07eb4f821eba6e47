/*
 * Turns a Graph API response's "data" array into a list of graph objects of the requested type,
 * one per array entry, in order.
 */
package com.facebook.fishsmasher.model;

import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Parser {

	/**
	 * The entries of the response's "data" list, or null when it has none.
	 */
	public static <T extends GraphObject> List<T> typedListFromResponse(Response response, Class<T> clazz) {
		GraphObject graphObject = response.getGraphObject();
		Object data = graphObject == null ? null : graphObject.getProperty("data");
		// A missing graph object, a missing "data" property or one that is not a JSON array all
		// give null, not an empty list.
		if (!(data instanceof JSONArray)) {
			return null;
		}
		JSONArray array = (JSONArray) data;
		List<T> list = new ArrayList<T>(array.length());
		for (int i = 0; i != array.length(); ++i) {
			list.add(GraphObject.Factory.create(array.optJSONObject(i), clazz));
		}
		return list;
	}
}
