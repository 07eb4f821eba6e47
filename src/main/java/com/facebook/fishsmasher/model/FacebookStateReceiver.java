/*
 * Callback that FacebookStateUtils calls with the current connection state.
 */
package com.facebook.fishsmasher.model;

public interface FacebookStateReceiver {
	
	public void update(boolean isConnected);
}
