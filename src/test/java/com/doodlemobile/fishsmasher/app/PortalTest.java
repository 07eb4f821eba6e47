package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Portals: on level 7 the fish at the bottom of the first three columns leave through the
 * portals there and come in at the top of the last three.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

	@Test
	public void fishComeThroughThePortals() throws Exception {
		AppDriver.reachLevel(7);
		AppDriver app = new AppDriver();
		app.playLevel(7);
		// Goals out of reach, so that the level does not end won before a fish goes through.
		app.goalsOutOfReach();
		Board board = GameStage.get().getBoard();
		Fish[] entering = new Fish[3];
		app.playUntil("a fish through a portal", () -> {
			for (int u = 0; u != 3; ++u) {
				Fish fish = entering[u];
				if (fish != null && fish.getCell() != null && fish.u() == u + 5 && !fish.isMatched()) {
					return true;
				}
				if (board.isStatic()) {
					entering[u] = board.cell(u, 0).getFish();
				}
			}
			return false;
		});
		app.stop();
	}
}
