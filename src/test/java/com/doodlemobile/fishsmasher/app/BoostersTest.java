package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The boosters bought for shells before a level: 5 more moves, a colourful fish,
 * and a gift, which a run opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostersTest {

	@Test
	public void boostersComeIntoTheLevel() throws Exception {
		AppDriver.reachLevel(26);
		AppDriver.wallet(5000, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.openLevel(26);
		for (int i = 0; i != 3; ++i) {
			app.tap(135 + i * 110, 365);
		}
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.waitUntil("the level", () -> GameStage.get() != null && ArcadeState.level == 26
				&& GameStage.get().getBoard().isStatic());
		assertEquals(5000 - 1500 - 1200 - 800, PersistenceHelper.ShopPersistenceHelper.getShellNumber());
		assertEquals(1, AppDriver.count(GameStage.get().getBoard(), fish -> fish.getType() == 4));
		assertEquals(1, AppDriver.count(GameStage.get().getBoard(), fish -> fish.getType() == 79));
		app.waitUntil("the five moves", () -> ArcadeState.remainingMoves == 30);
		// The goals out of reach, and more moves bought if they run out: the level goes on until a
		// run opens the gift.
		app.goalsOutOfReach();
		app.playBuyingMoves("the gift to open",
				() -> AppDriver.count(GameStage.get().getBoard(), fish -> fish.getType() == 79) == 0);
		app.stop();
	}
}
