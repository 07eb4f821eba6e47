package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 26: matches beside seaweed clear and collect it; matches beside a shell wear it down. */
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
		app.playUntil("the obstacles to be hit", () -> ArcadeState.sAccomplishedCollectNumber[1] > 0
				&& (ArcadeState.sAccomplishedCollectNumber[0] > 0 || wornShell(board)));
		app.stop();
	}

	private static boolean wornShell(Board board) {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = board.cell(u, v).getFish();
				if (fish != null && fish.getType() == 67 && fish.getExtra() < 3) {
					return true;
				}
			}
		}
		return false;
	}
}
