package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
 * Job 10 and a locked level of job 11: the map shows the saved progress; a locked level does not
 * start; back closes the dialog, then goes to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void theMapShowsTheProgress() throws Exception {
		AppDriver.reachLevel(5);
		AppDriver app = new AppDriver();
		app.openLevel(6);
		List<Level> levels = new ArrayList<Level>();
		AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, level -> !levels.add(level));
		assertEquals(160, levels.size());
		levels.sort(java.util.Comparator.comparingInt(Level::getLevel));
		assertTrue(levels.get(4).isCurrentLevel());
		assertEquals(3, levels.get(2).getPlayerLevelData().mStar);
		assertFalse(levels.get(5).getPlayerLevelData().mUnLocked);
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.frames(30);
		assertTrue(app.screen() instanceof LevelScreen);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class, begin -> true));
		app.back();
		app.frames(30);
		assertNull(AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class, begin -> true));
		app.back();
		app.waitUntil("the menu", () -> app.screen() instanceof MenuScreen);
		app.stop();
	}
}
