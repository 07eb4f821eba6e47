/*
 * Sets up a returning player whose platform preferences record day 0 of the bonus cycle as claimed
 * a day ago, with 20 pearls. It then opens the map, taps claim, and checks that 10 pearls were
 * added and the stored logic day moved to 1.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.DoodlePreferences;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily bonus's days: claimed yesterday by the server's clock, today is the next day of the cycle, whose
 * reward is 10 pearls.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusStreakTest {

	@Test
	public void theDayAfterIsTheNextDay() throws Exception {
		AppDriver.returningPlayer();
		// Yesterday in seconds, shifted by the time-zone offset: for example, now 100000 s with an
		// offset of 3600 gives 100000 + 3600 − 86400 = 17200.
		long yesterday = System.currentTimeMillis() / 1000 + DoodlePreferences.GetTimeZoneOffsetSecond() - 24 * 60 * 60;
		RuntimeEnvironment.getApplication().getSharedPreferences("platform", 0).edit()
				.putInt("dailyBonusLogicLastDay", 0).putLong("dailyBonusRealLastDay", yesterday).commit();
		AppDriver.wallet(100, 20, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.toMap();
		app.tap(AppDriver.button(LevelStage.getInstance(), "claim"));
		app.frames(10);
		assertEquals(30, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		assertEquals(1, PersistenceHelper.getLogicLastDay());
		app.stop();
	}
}
