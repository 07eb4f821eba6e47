/*
 * Plays level 19 with its goals set on types 12 and 14 until both obstacle goals show progress.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Matches beside seaweed clear and collect it; matches beside a shell wear it down. */
@RunWith(RobolectricTestRunner.class)
public class ObstaclesTest {

	@Test
	public void matchesClearTheObstacles() throws Exception {
		AppDriver.reachLevel(19);
		AppDriver app = new AppDriver();
		app.playLevel(19);
		assertEquals(12, ArcadeState.sCollectTypes[0]);
		assertEquals(14, ArcadeState.sCollectTypes[1]);
		Board board = GameStage.get().getBoard();
		// Goal 1 must have counted at least once. Goal 0 must have counted too, unless a type 67
		// fish whose extra has dropped below 3 is still on the board.
		app.playUntil("the obstacles to be hit", () -> ArcadeState.sAccomplishedCollectNumber[1] > 0
				&& (ArcadeState.sAccomplishedCollectNumber[0] > 0 || AppDriver.count(board, fish -> fish.getType() == 67 && fish.getExtra() < 3) > 0));
		app.stop();
	}
}
