/*
 * Opens the map with progress saved up to level 160 and checks the level markers and the dialog
 * opened on the last one. It then leaves with the back key: the first back must close the Begin
 * dialog, and the second must return to the menu.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.level.ui.Begin;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map shows the saved progress and scrolls to its end,
 * where marker 160 opens its dialog; back closes the dialog, then goes to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void theMapShowsTheProgress() throws Exception {
		AppDriver.reachLevel(160);
		AppDriver app = new AppDriver();
		app.openLevel(160);
		List<Level> levels = new ArrayList<Level>();
		// ArrayList.add always returns true, so the predicate never matches and serves only to
		// collect each Level it is shown.
		AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, level -> !levels.add(level));
		assertEquals(160, levels.size());
		// Sorting by level number makes index 159 level 160, the current one, and index 2 level 3,
		// which must hold 3 stars.
		levels.sort(java.util.Comparator.comparingInt(Level::getLevel));
		assertTrue(levels.get(159).isCurrentLevel());
		assertEquals(3, levels.get(2).getPlayerLevelData().mStar);
		assertTrue(app.screen() instanceof LevelScreen);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class, begin -> true));
		app.frames(30);
		app.back();
		// Polled, since the dialog may close some frames after the back key.
		app.waitUntil("the dialog closed",
				() -> AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class, begin -> true) == null);
		app.back();
		app.waitUntil("the menu", () -> app.screen() instanceof MenuScreen);
		app.stop();
	}
}
