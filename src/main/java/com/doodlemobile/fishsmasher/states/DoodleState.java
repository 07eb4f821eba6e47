package com.doodlemobile.fishsmasher.states;

/**
 * Counts the finished rounds between two interstitial ads.
 */
public class DoodleState {

	private static final int ROUNDS_PER_AD = 3;

	private int mRounds;

	/**
	 * Called once a finished round: true every third round.
	 */
	public boolean enoughRound() {
		mRounds++;
		if (mRounds >= ROUNDS_PER_AD) {
			mRounds = 0;
			return true;
		}
		return false;
	}
}
