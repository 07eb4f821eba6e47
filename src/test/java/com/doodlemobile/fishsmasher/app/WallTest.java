package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Walls: on level 9 a cell with a wall above holds no ice, and two fish with a wall between
 * them do not swap, though the swap would make a run. The fish are laid out so that it would.
 */
@RunWith(RobolectricTestRunner.class)
public class WallTest {

	@Test
	public void aWallKeepsTwoFishFromSwapping() throws Exception {
		AppDriver.reachLevel(9);
		AppDriver app = new AppDriver();
		app.playLevel(9);
		Board board = GameStage.get().getBoard();
		assertEquals(0, board.cell(0, 4).getPlies());
		Gdx.app.postRunnable(() -> {
			for (int u = 0; u != Rules.U; ++u) {
				for (int v = 0; v != Rules.V; ++v) {
					board.cell(u, v).getFish().setRole((u + 2 * v) % 5 + 1);
				}
			}
			board.cell(1, 2).getFish().setRole(4);
			board.cell(2, 2).getFish().setRole(4);
		});
		app.frames(3);
		Fish left = board.cell(3, 2).getFish();
		int moves = ArcadeState.remainingMoves;
		app.drag(3, 2, 4, 2);
		app.frames(60);
		assertSame(left, board.cell(3, 2).getFish());
		assertEquals(moves, ArcadeState.remainingMoves);
		app.stop();
	}
}
