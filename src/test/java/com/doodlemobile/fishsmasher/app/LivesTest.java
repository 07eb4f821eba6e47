/*
 * Checks how lives refill and that a locked level costs none. The wallet starts with 3 lives and a
 * refill time one minute in the past, so opening the map must add one life. After that,
 * ArcadeState and the shop preferences must both hold 4 lives. Tapping level 2's marker and its
 * beginPlay button must keep the map screen and leave the lives at 4.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A life comes back 15 minutes after the last, once, and the next is timed from it; a locked
 * level does not start, and costs no life.
 */
@RunWith(RobolectricTestRunner.class)
public class LivesTest {

	@Test
	public void aLifeComesBackOnce() throws Exception {
		long oneMinuteAgo = System.currentTimeMillis() - 60 * 1000;
		AppDriver.wallet(100, 20, 3, oneMinuteAgo);
		AppDriver app = new AppDriver();
		app.toMap();
		assertEquals(4, ArcadeState.remainingLives);
		SharedPreferences shop = RuntimeEnvironment.getApplication().getSharedPreferences("shop", 0);
		assertEquals(4, shop.getInt("life", 0));
		// The next refill is counted from the old time, not from now: one minute ago plus 15
		// minutes.
		assertEquals(oneMinuteAgo + 15 * 60 * 1000, shop.getLong("futuretime", 0));
		assertTrue(ArcadeState.futuretime > System.currentTimeMillis());
		app.tap(AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == 2));
		app.frames(30);
		app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
		app.frames(30);
		assertTrue(app.screen() instanceof LevelScreen);
		assertEquals(4, ArcadeState.remainingLives);
		app.stop();
	}
}
