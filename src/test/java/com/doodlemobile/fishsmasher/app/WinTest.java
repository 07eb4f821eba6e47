/*
 * Plays level 8 with bought moves until ArcadeState.achieve, then waits for the map screen. It
 * checks that Rate shows first, closes it to reach Complete, and taps Next to reach level 9's
 * Begin. Last it checks the saved progress.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.level.ui.Begin;
import com.doodlemobile.fishsmasher.level.ui.Complete;
import com.doodlemobile.fishsmasher.level.ui.Rate;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Matches collect the goals; with all goals done the moves left go in bonus
 * time and the level is won; at level 8 the rate prompt stands before the result, and the next
 * level opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WinTest {

	@Test
	public void collectingTheGoalsWinsTheLevel() throws Exception {
		AppDriver.reachLevel(8);
		// 300 pearls fund the moves that playBuyingMoves buys.
		AppDriver.wallet(100, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(8);
		app.playBuyingMoves("the goals", () -> ArcadeState.achieve);
		app.waitUntil("the result", () -> app.screen() instanceof LevelScreen);
		assertTrue(ArcadeState.stars > 0);
		// 60 frames let the result panels come up before they are searched for.
		app.frames(60);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Rate.class, rate -> rate.getStage() != null));
		app.tap(AppDriver.button(LevelStage.getInstance(), "close"));
		app.frames(90);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Complete.class, c -> c.getStage() != null));
		app.tap(AppDriver.button(LevelStage.getInstance(), "complete_next"));
		app.waitUntil("level 9 to begin", () -> AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class,
				begin -> begin.getStage() != null) != null);
		// The saved current level moves on to 9.
		assertEquals(9, PersistenceHelper.getCurrentLevel());
		// The saved level data is zero-based: index 7 is level 8, which must hold a star, and
		// index 8 is level 9, which must be unlocked.
		assertTrue(PersistenceHelper.getPlayerLevelDatasAsObject()[7].mStar > 0);
		assertTrue(PersistenceHelper.getPlayerLevelDatasAsObject()[8].mUnLocked);
		app.stop();
	}
}
