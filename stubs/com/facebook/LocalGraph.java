/* Stand-in for Facebook's servers behind the SDK 3 stand-in (a sign-in service that can't be had
 * here): see README. It holds, in memory, the local player, the friends, their scores and the app
 * requests. All start empty; only a test's own call adds friends, requests or the player's
 * score. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGraph {

	static final List<String> sPermissions = new ArrayList<String>();
	private static final JSONObject sMe = user("1", "Player");
	private static final List<JSONObject> sFriends = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> sRequests = new LinkedHashMap<String, JSONObject>();
	private static final List<Bundle> sFeed = new ArrayList<Bundle>();
	private static int sNextId = 100;

	private LocalGraph() {
	}

	/** A test's own call: a friend who plays the game and has reached the given score. */
	public static void addFriend(String id, String name, int score) {
		JSONObject friend = user(id, name);
		put(friend, "score", score);
		sFriends.add(friend);
	}

	/** A test's own call: the score the player has posted before. */
	public static void setScore(int score) {
		put(sMe, "score", score);
	}

	/** A test's own call: an app request from a friend to the player; returns its id. */
	public static String addRequest(String fromId, String fromName, String message) {
		String id = String.valueOf(sNextId++);
		JSONObject request = new JSONObject();
		put(request, "id", id);
		put(request, "from", user(fromId, fromName));
		put(request, "message", message);
		sRequests.put(id, request);
		return id;
	}

	/** The stories the player has posted to the feed. */
	public static List<Bundle> getFeed() {
		return sFeed;
	}

	static void grant(List<String> permissions) {
		for (String permission : permissions) {
			if (!sPermissions.contains(permission)) {
				sPermissions.add(permission);
			}
		}
	}

	public static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	static Response answer(Request request) {
		String path = request.mGraphPath.startsWith("/") ? request.mGraphPath.substring(1) : request.mGraphPath;
		if (request.mHttpMethod == HttpMethod.POST && path.equals("me/scores")) {
			put(sMe, "score", Integer.parseInt(request.mParameters.getString("score")));
			return success();
		}
		if (request.mHttpMethod == HttpMethod.GET && path.equals("me")) {
			return new Response(GraphObject.Factory.create(user(sMe.optString("id"), sMe.optString("name")), GraphObject.class), null);
		}
		if (request.mHttpMethod == HttpMethod.GET && path.endsWith("/scores")) {
			JSONArray data = new JSONArray();
			List<JSONObject> players = new ArrayList<JSONObject>(sFriends);
			players.add(sMe);
			for (JSONObject player : players) {
				if (player.has("score")) {
					JSONObject score = new JSONObject();
					put(score, "score", player.optInt("score"));
					put(score, "user", user(player.optString("id"), player.optString("name")));
					data.put(score);
				}
			}
			JSONObject result = new JSONObject();
			put(result, "data", data);
			return new Response(GraphObject.Factory.create(result, GraphObject.class), null);
		}
		JSONObject appRequest = sRequests.get(path);
		if (appRequest == null) {
			return new Response(null, new FacebookException("Unknown path: " + path));
		}
		if (request.mHttpMethod == HttpMethod.DELETE) {
			sRequests.remove(path);
			return success();
		}
		return new Response(GraphObject.Factory.create(appRequest, GraphObject.class), null);
	}

	/** The player confirms a feed or requests dialog: the story or the requests are kept. */
	public static Bundle dialog(String action, Bundle parameters) {
		Bundle values = new Bundle();
		String id = String.valueOf(sNextId++);
		if (action.equals("feed")) {
			sFeed.add(parameters);
			values.putString("post_id", id);
			return values;
		}
		values.putString("request", id);
		String to = parameters.getString("to");
		if (to != null) {
			String[] ids = to.split(",");
			for (int i = 0; i < ids.length; i++) {
				JSONObject request = new JSONObject();
				put(request, "id", id + "_" + ids[i]);
				put(request, "from", user(sMe.optString("id"), sMe.optString("name")));
				put(request, "to", ids[i]);
				put(request, "message", parameters.getString("message"));
				sRequests.put(id + "_" + ids[i], request);
				values.putString("to[" + i + "]", ids[i]);
			}
		}
		return values;
	}

	private static Response success() {
		JSONObject result = new JSONObject();
		put(result, "success", true);
		return new Response(GraphObject.Factory.create(result, GraphObject.class), null);
	}

	private static JSONObject user(String id, String name) {
		JSONObject user = new JSONObject();
		put(user, "id", id);
		put(user, "name", name);
		return user;
	}

	private static void put(JSONObject object, String name, Object value) {
		try {
			object.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
