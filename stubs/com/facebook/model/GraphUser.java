/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README. */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);
}
