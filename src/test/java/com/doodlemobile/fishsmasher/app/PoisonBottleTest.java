package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The poison spreads in a turn that clears none, or goes when a match is beside it; a
 * match beside a bottle frees a pink mate, and a run of other pink fish counts none to the goal
 * of mates, not even the special fish that a run of four leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PoisonBottleTest {

	@Test
	public void poisonAndBottlesTakeTheirTurn() throws Exception {
		AppDriver.reachLevel(77);
		AppDriver app = new AppDriver();
		app.playLevel(77);
		Board board = GameStage.get().getBoard();
		assertEquals(4, ArcadeState.sCollectTypes[1]);
		Gdx.app.postRunnable(() -> {
			board.cell(2, 0).getFish().setRole(4);
			board.cell(3, 0).getFish().setRole(4);
			board.cell(4, 1).getFish().setRole(4);
			board.cell(5, 0).getFish().setRole(4);
		});
		app.frames(3);
		app.drag(4, 1, 4, 0);
		app.waitUntil("the pink run", () -> ArcadeState.score > 0 && board.isStatic());
		assertTrue(ArcadeState.sAccomplishedCollectNumber[1] <= freed(board));
		// Goals out of reach, so that the level does not end won first.
		app.goalsOutOfReach();
		app.playUntil("the poison and a bottle", () -> AppDriver.count(board, fish -> fish.getType() == Board.TYPE_POISON) != 3
				&& (AppDriver.count(board, fish -> fish.getType() == Board.TYPE_BOTTLE) < 2
						|| AppDriver.count(board, fish -> fish.getType() == Board.TYPE_BOTTLE && fish.getExtra() < 3) > 0
						|| AppDriver.count(board, Fish::isTarget) > 0));
		app.stop();
	}

	/** The mates the level's two bottles have freed, one at each of their three hits. */
	private static int freed(Board board) {
		return 6 - IntStream.rangeClosed(1, 3).map(hits -> hits
				* AppDriver.count(board, fish -> fish.getType() == Board.TYPE_BOTTLE && fish.getExtra() == hits)).sum();
	}
}
