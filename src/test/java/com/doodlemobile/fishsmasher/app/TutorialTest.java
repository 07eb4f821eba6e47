/*
 * Opens level 1 from the map, where input first goes to the GuideStage. After a tap through the
 * greeting, it drags the guided swap and waits for one move spent and a score above zero. It then
 * taps until input returns to the GameStage.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.GuideStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1's tutorial greets, has the guided swap made on the board it laid out, and hands
 * over to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void theFirstLevelIsGuided() throws Exception {
		AppDriver app = new AppDriver();
		app.openLevel(1);
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.waitUntil("the level", () -> app.screen() instanceof GameScreen);
		assertTrue(Gdx.input.getInputProcessor() instanceof GuideStage);
		// Kept to check that the guided swap costs exactly one move.
		int moves = ArcadeState.remainingMoves;
		app.frames(300);
		app.tap(240, 400);
		app.frames(120);
		// Swaps (3, 4) with (3, 5), the swap the tutorial's laid-out board expects.
		app.drag(3, 4, 3, 5);
		app.waitUntil("the guided match", () -> ArcadeState.remainingMoves == moves - 1 && ArcadeState.score > 0);
		// Taps at most 20 times, 60 frames apart, to clear the remaining guide panels; the wait
		// after it fails if input never reaches the game.
		for (int i = 0; i != 20 && Gdx.input.getInputProcessor() != GameStage.get(); ++i) {
			app.frames(60);
			app.tap(240, 400);
		}
		app.waitUntil("the game", () -> Gdx.input.getInputProcessor() == GameStage.get());
		assertEquals(1, ArcadeState.level);
		app.stop();
	}
}
