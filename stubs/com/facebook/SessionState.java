/* Stand-in for the Facebook Android SDK 3 (a sign-in service that can't be had here): see README. */
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED, CLOSED
}
