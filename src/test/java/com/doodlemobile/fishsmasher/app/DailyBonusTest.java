/*
 * Starts a returning player with 100 shells and 20 pearls, opens the map, finds the daily bonus
 * attached to a stage and claims it. It then checks that shells reach 600, the logic day stays 0,
 * and no claim button remains afterwards.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.doodlemobile.fishsmasher.level.ui.DailyBonus;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the first map of a day the daily bonus shows; the first day's claim credits 500 shells. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

	@Test
	public void theFirstDayIsClaimed() throws Exception {
		AppDriver.returningPlayer();
		AppDriver.wallet(100, 20, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.toMap();
		// The predicate requires a stage, so a DailyBonus that exists but is not attached to the
		// map does not count as shown.
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), DailyBonus.class, bonus -> bonus.getStage() != null));
		app.tap(AppDriver.button(LevelStage.getInstance(), "claim"));
		app.frames(10);
		assertEquals(600, PersistenceHelper.ShopPersistenceHelper.getShellNumber());
		assertEquals(0, PersistenceHelper.getLogicLastDay());
		assertNull(AppDriver.button(LevelStage.getInstance(), "claim"));
		app.stop();
	}
}
