package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * The two fish the player swapped last, until the turn ends.
 */
public class Swapped {

	private Fish mFirst;
	private Fish mSecond;

	public void set(Fish first, Fish second) {
		mFirst = first;
		mSecond = second;
	}

	public void clear() {
		mFirst = null;
		mSecond = null;
	}

	public Fish getFirst() {
		return mFirst;
	}

	public Fish getSecond() {
		return mSecond;
	}

	/**
	 * The swapped fish that is among the given ones, or null.
	 */
	public Fish find(Array<Fish> fishs) {
		if (mFirst != null && fishs.contains(mFirst, true)) {
			return mFirst;
		}
		if (mSecond != null && fishs.contains(mSecond, true)) {
			return mSecond;
		}
		return null;
	}
}
