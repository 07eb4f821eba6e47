/*
 * Reaches level 15 and finds the map's first hidden level marker visible, taps it, begins play and
 * waits for the game screen with a static board. It checks the level number and Mining mode, plays
 * until fewer than 16 fish of types 45 or 80 remain, then checks that the stored last play time
 * lies ahead of now.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With 40 stars the first bonus level shows; it plays as Mining, where matches beside the
 * stones break them open, and then rests a day.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenLevelTest {

	@Test
	public void theBonusLevelPlaysAndRests() throws Exception {
		AppDriver.reachLevel(15);
		AppDriver app = new AppDriver();
		app.toMap();
		HiddenLevel bonus = AppDriver.find(LevelStage.getInstance().getRoot(), HiddenLevel.class, level -> level.getSerial() == 0);
		assertTrue(bonus.isVisible());
		app.tap(bonus);
		app.frames(30);
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.waitUntil("the bonus level", () -> app.screen() instanceof GameScreen && GameStage.get().getBoard().isStatic());
		assertEquals(Rules.HiddenLevelStart, ArcadeState.level);
		assertEquals(Rules.Mode.Mining, ArcadeState.mode);
		// Starting the bonus level already leaves its marker locked, before any move is played.
		assertFalse(bonus.isUnlocked());
		// The count of those two types falling below 16 is taken as a stone having opened.
		app.playUntil("a stone to open", () -> AppDriver.count(GameStage.get().getBoard(), fish -> fish.getType() == 45 || fish.getType() == 80) < 16);
		assertTrue(PersistenceHelper.getPlayerHiddenLevelDatasAsObject()[0].mLastPlayTime > System.currentTimeMillis());
		app.stop();
	}
}
