/*
 * Starts with no lives and a time set ten minutes ahead, then taps Play on level 1. It checks that
 * the map stays up with the lives dialog in its tree, and that buying fills the lives and takes
 * pearls.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.level.shop.PurchaseLives;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no life left, Play opens the lives shop, where pearls buy full lives. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseLivesTest {

	@Test
	public void noLifeLeadsToBuyingLives() throws Exception {
		// 60 pearls and 0 lives, with the last argument ten minutes after now.
		AppDriver.wallet(100, 60, 0, System.currentTimeMillis() + 10 * 60 * 1000);
		AppDriver app = new AppDriver();
		app.openLevel(1);
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.frames(60);
		assertTrue(app.screen() instanceof LevelScreen);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), PurchaseLives.class, dialog -> true));
		app.tap(AppDriver.button(LevelStage.getInstance(), "buy"));
		app.frames(10);
		// Five lives after the buy and 10 pearls left, so the buy cost 60 - 10 = 50.
		assertEquals(5, ArcadeState.remainingLives);
		assertEquals(10, com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		app.stop();
	}
}
