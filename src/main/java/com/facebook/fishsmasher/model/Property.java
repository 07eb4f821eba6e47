package com.facebook.fishsmasher.model;

import com.facebook.SessionDefaultAudience;

import java.util.Arrays;
import java.util.List;

public class Property {

	/**
	 * What logging in asks for: reading only, seen by friends. Publishing is asked for apart.
	 */
	public static class LoginProperties {
		public SessionDefaultAudience defaultAudience = SessionDefaultAudience.FRIENDS;
		public List<String> permissions = Arrays.asList("basic_info", "user_friends");
	}
}
