package com.doodlemobile.fishsmasher.level.shop;

/**
 * Told when a stored amount changes: shells, pearls, lives, a prop, a Facebook counter.
 */
public interface StateReceiver {

	/** The new amount. */
	void update(int newData);

	/** The amount went down by minus. */
	void minus(int minus);
}
