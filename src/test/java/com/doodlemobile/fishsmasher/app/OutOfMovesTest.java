/*
 * Plays level 97 from two moves left until the out-of-moves hint shows, then pays to play on.
 * Paying must take the pearls from 50 to 20 and set the moves to 5. When the moves run out again,
 * the exit button must bring back the map with the Fail dialog on a stage.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.level.ui.Fail;
import com.doodlemobile.fishsmasher.scenes.hint.OutOfMovesFailureHint;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Out of moves, 30 pearls buy 5 more; out again, leaving fails the level. */
@RunWith(RobolectricTestRunner.class)
public class OutOfMovesTest {

	@Test
	public void fiveMoreMovesForPearls() throws Exception {
		AppDriver.reachLevel(97);
		AppDriver.wallet(100, 50, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(97);
		// Two moves left, so that the goals stay out of reach.
		ArcadeState.remainingMoves = 2;
		Callable<Boolean> outOfMoves = () -> AppDriver.shows(OutOfMovesFailureHint.class);
		app.playUntil("out of moves", outOfMoves, false);
		// Sixty frames pass before the tap, so the hint's buttons are in place.
		app.frames(60);
		// The hint stage is kept, and its exit button is tapped again after the second
		// out-of-moves.
		HintStage hints = (HintStage) Gdx.input.getInputProcessor();
		app.tap(AppDriver.button(hints, "playon"));
		app.frames(10);
		assertEquals(20, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		assertEquals(5, ArcadeState.remainingMoves);
		app.playUntil("out of moves again", outOfMoves, false);
		app.frames(60);
		app.tap(AppDriver.button(hints, "exit"));
		app.waitUntil("the map", () -> app.screen() instanceof LevelScreen);
		app.frames(60);
		// Finding Fail on a stage shows that leaving counted the level as lost.
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Fail.class, fail -> fail.getStage() != null));
		app.stop();
	}
}
