package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26: the poison spreads in a turn that clears none, or goes when a match is beside it; a
 * match beside a bottle frees a pink mate.
 */
@RunWith(RobolectricTestRunner.class)
public class PoisonBottleTest {

	@Test
	public void poisonAndBottlesTakeTheirTurn() throws Exception {
		AppDriver.reachLevel(77);
		AppDriver app = new AppDriver();
		app.playLevel(77);
		Board board = GameStage.get().getBoard();
		app.playUntil("the poison and a bottle", () -> AppDriver.count(board, fish -> fish.getType() == Board.TYPE_POISON) != 3
				&& (AppDriver.count(board, fish -> fish.getType() == Board.TYPE_BOTTLE) < 2
						|| AppDriver.count(board, fish -> fish.getType() == Board.TYPE_BOTTLE && fish.getExtra() < 3) > 0
						|| AppDriver.count(board, Fish::isTarget) > 0));
		app.stop();
	}
}
