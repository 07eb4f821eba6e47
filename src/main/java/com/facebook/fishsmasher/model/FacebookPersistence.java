/*
 * Keeps two JSON objects in the libGDX preferences store, each mapping a friend ID to the
 * millisecond time it was last recorded: one record for sends and one for ask-for requests. Each
 * save reads the stored string and parses it, or starts an empty object when the string is empty.
 * It then sets the time for every given ID, writes the JSON text back and flushes. The getters
 * return either the raw string, which is empty when nothing is stored, or a parsed object, which
 * is null in that case.
 */
package com.facebook.fishsmasher.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class FacebookPersistence {
	private static final String askforFriends_key = "askforFriends";
	private static final String sendFriends_key = "sendFriends";
	private static final String facebookPreference = "facebook";
	
	public static final String sendFriendId_key = "id";
	public static final String sendFriendLastTime_key = "lastTime";
	
	/**
	 * Writes three fixed IDs into the send record with the current time, refreshing their times on
	 * every call.
	 */
	public static void init() {
		mockSendFriends();
	}
	
	/**
	 * A call with a single argument binds here rather than to the varargs overload.
	 */
	public static void saveSendFriend(String senderID) {
		Preferences preferences = getFacebookPreference();
		String info = getSendInfo(preferences);
		JSONObject keyValue = null;
		if(info != null && !info.equals("")) {
			keyValue = JSONObject.parseObject(info);
		}else {
			keyValue = new JSONObject();
		}
		// put replaces an existing key, so a repeated ID only gets a newer time.
		keyValue.put(senderID, System.currentTimeMillis());
		preferences.putString(sendFriends_key, keyValue.toJSONString());
		
		preferences.flush();
	}
	
	public static void saveSendFriend(String... senderIDs) {
		Preferences preferences = getFacebookPreference();
		String info = getSendInfo(preferences);
		JSONObject keyValue = null;
		if(info != null && !info.equals("")) {
			keyValue = JSONObject.parseObject(info);
		}else {
			keyValue = new JSONObject();
		}
		// Each ID takes the clock reading of its own put, so the times within one call can differ.
		for(String id : senderIDs) {
			keyValue.put(id, System.currentTimeMillis());
		}
		preferences.putString(sendFriends_key, keyValue.toJSONString());
		
		preferences.flush();
	}
	
	public static void saveAskFriend(String senderID) {
		Preferences preferences = getFacebookPreference();
		String info = getAskforInfo(preferences);
		JSONObject keyValue = null;
		if(info != null && !info.equals("")) {
			keyValue = JSONObject.parseObject(info);
		}else {
			keyValue = new JSONObject();
		}
		keyValue.put(senderID, System.currentTimeMillis());
		preferences.putString(askforFriends_key, keyValue.toJSONString());
		
		preferences.flush();
	}
	
	public static void saveAskFriend(String... senderIDs) {
		Preferences preferences = getFacebookPreference();
		String info = getAskforInfo(preferences);
		JSONObject keyValue = null;
		if(info != null && !info.equals("")) {
			keyValue = JSONObject.parseObject(info);
		}else {
			keyValue = new JSONObject();
		}
		for(String id : senderIDs) {
			keyValue.put(id, System.currentTimeMillis());
		}
		preferences.putString(askforFriends_key, keyValue.toJSONString());
		
		preferences.flush();
	}
	
	private static void mockSendFriends() {
		String[] senderIDs = new String[] {"12", "14", "232"};
		saveSendFriend(senderIDs);
	}
	
	public static String getSendInfo() {
		Preferences preferences = getFacebookPreference();
		return preferences.getString(sendFriends_key, "");
	}
	
	public static String getAskInfo() {
		Preferences preferences = getFacebookPreference();
		return preferences.getString(askforFriends_key, "");
	}
	
	public static JSONObject getSendInfoAsJSONObject() {
		Preferences preferences = getFacebookPreference();
		String info = getSendInfo(preferences);
		JSONObject result = null;
		if(info != null && !info.equals("")) {
			// parseObject is static and inherited, so calling it through JSONArray still yields a
			// JSONObject.
			result = JSONArray.parseObject(info);
		}
		
		return result;
	}
	
	public static JSONObject getAskInfoAsJSONObject() {
		Preferences preferences = getFacebookPreference();
		String info = getAskforInfo(preferences);
		JSONObject result = null;
		if(info != null && !info.equals("")) {
			result = JSONArray.parseObject(info);
		}
		
		return result;
	}
	
	private static String getSendInfo(Preferences preferences) {
		return preferences.getString(sendFriends_key, "");
	}
	
	private static String getAskforInfo(Preferences preferences) {
		return preferences.getString(askforFriends_key, "");
	}
	
	/**
	 * Needs Gdx.app, so it works only after the libGDX application has started.
	 */
	public static Preferences getFacebookPreference() {
		return Gdx.app.getPreferences(facebookPreference);
	}
	
}
