package com.doodlemobile.fishsmasher.rules;

/**
 * Mixes the fish of the board when no move is left.
 */
public abstract class AbstractShuffle {

	/**
	 * Puts the fish into new cells; false if no playable board was found.
	 */
	public abstract boolean shuffle();

	/**
	 * Brings the fish to their new cells, with a jump when fishJump is set.
	 */
	public abstract void shuffleIn(boolean fishJump);
}
