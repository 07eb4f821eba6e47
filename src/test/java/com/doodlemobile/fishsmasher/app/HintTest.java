/*
 * Plays level 8 with no input, waiting first for some fish to carry a FishBlinkRenderer and then
 * for exactly two to carry a HintRenderer.
 */
package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.animitation.renderer.FishBlinkRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Idle fish blink, and after a while of idling the fish of a move show the hint. */
@RunWith(RobolectricTestRunner.class)
public class HintTest {

	@Test
	public void idlingShowsAHint() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver app = new AppDriver();
		app.playLevel(8);
		Board board = GameStage.get().getBoard();
		app.waitUntil("a blink", () -> AppDriver.count(board, fish -> fish.getRenderer() instanceof FishBlinkRenderer) > 0);
		// Exactly two hint renderers are required, one for each fish of the swap shown.
		app.waitUntil("the hint", () -> AppDriver.count(board, fish -> fish.getRenderer() instanceof HintRenderer) == 2);
		app.stop();
	}
}
