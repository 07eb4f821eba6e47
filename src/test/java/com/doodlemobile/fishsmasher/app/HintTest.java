package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.animitation.renderer.FishBlinkRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: idle fish blink, and after a while of idling the fish of a move show the hint. */
@RunWith(RobolectricTestRunner.class)
public class HintTest {

	@Test
	public void idlingShowsAHint() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver app = new AppDriver();
		app.playLevel(8);
		Board board = GameStage.get().getBoard();
		app.waitUntil("a blink", () -> count(board, FishBlinkRenderer.class) > 0);
		app.waitUntil("the hint", () -> count(board, HintRenderer.class) == 2);
		app.stop();
	}

	private static int count(Board board, Class<?> renderer) {
		int n = 0;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = board.cell(u, v).getFish();
				if (fish != null && renderer.isInstance(fish.getRenderer())) {
					n++;
				}
			}
		}
		return n;
	}
}
