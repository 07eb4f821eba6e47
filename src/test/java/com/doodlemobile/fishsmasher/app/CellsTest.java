package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertNull;

import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a level with holes in its corners, an ice layer and a boat, runs wear the ice down,
 * the boat casts its net over fish every few turns, and the holes stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CellsTest {

	@Test
	public void theBoatNetsFishAndRunsWearTheIce() throws Exception {
		AppDriver.reachLevel(133);
		AppDriver app = new AppDriver();
		app.playLevel(133);
		Board board = GameStage.get().getBoard();
		int plies = plies(board);
		app.playUntil("the net and the ice worn", () -> AppDriver.count(board, fish -> fish.getType() == 18) > 0
				&& plies(board) < plies);
		for (int[] hole : new int[][] {{0, 0}, {7, 0}, {0, 8}, {7, 8}}) {
			assertNull(board.cell(hole[0], hole[1]).getFish());
		}
		app.stop();
	}

	private static int plies(Board board) {
		int plies = 0;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				plies += board.cell(u, v).getPlies();
			}
		}
		return plies;
	}
}
