package com.doodlemobile.fishsmasher.data.props;

/**
 * What the player takes into the next round from the level-start dialog: extra moves, gift fish and
 * colourful fish.
 */
public class PreGamePurchasedProp {

	private static final PreGamePurchasedProp INSTANCE = new PreGamePurchasedProp();

	public int addMoves;
	public int giftNumbers;
	public int omnipotentNumbers;

	public static PreGamePurchasedProp getInstance() {
		return INSTANCE;
	}
}
