/*
 * Plays level 8 and asks Solve for a matching swap on the live board, then drags one fish of the
 * pair onto the other. It waits until the move count has dropped by exactly one and the board is
 * still, then checks that the swap scored.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.rules.Solve;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A level opens from the map, and a swap that matches costs a move. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void aMatchingSwapCostsAMove() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver app = new AppDriver();
		app.playLevel(8);
		assertEquals(8, ArcadeState.level);
		int moves = ArcadeState.remainingMoves;
		Board board = GameStage.get().getBoard();
		// The hint pair is read only after hasSolve confirms that this board offers a move.
		Solve solve = new Solve(board.getCells());
		assertTrue(solve.hasSolve());
		Fish a = solve.getHintFirst();
		Fish b = solve.getHintSecond();
		app.drag(a.u(), a.v(), b.u(), b.v());
		app.waitUntil("the turn", () -> ArcadeState.remainingMoves == moves - 1 && board.isStatic());
		assertTrue(ArcadeState.score > 0);
		app.stop();
	}
}
