package com.doodlemobile.fishsmasher.rules;

/**
 * What the board does with each kind of obstacle at the end of a turn; Rules.Arcade.Obstacles
 * calls the kinds the level has.
 */
public interface IObstacleStrategy {

	void updatePoison();

	void updateStarFishLayer();

	void updateShell();

	void updateBottle();

	void updateSeaWeed();

	void updateBoat();

	void updateGift();
}
