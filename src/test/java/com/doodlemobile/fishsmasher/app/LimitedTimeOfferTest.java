/*
 * Drives the limited-time offer on the map. The platform preferences mark the offer as begun an
 * hour ago, and the map's countdown button opens the offer dialog. A first tap on buy, made before
 * any purchase is set to pay, must leave the props unchanged. Once the next purchase pays, a
 * second buy must bring the props, mark the offer finished in the same preferences and take the
 * button off its stage.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.level.ui.LimitedTimeOfferButtonCountDown;
import com.doodlemobile.fishsmasher.level.ui.LimitedTimeOfferDialogCountDown;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.billing.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The running offer's button opens its dialog; paid, the props come and the offer ends. */
@RunWith(RobolectricTestRunner.class)
public class LimitedTimeOfferTest {

	@Test
	public void thePaidOfferBringsItsProps() throws Exception {
		AppDriver.returningPlayer();
		// The offer's start is set one hour back, so the countdown begins with that hour already
		// spent.
		RuntimeEnvironment.getApplication().getSharedPreferences("platform", 0).edit()
				.putBoolean("firstLogin", true).putBoolean("limitedTimeOfferBegun", true)
				.putLong("limitedTimeOfferInit", System.currentTimeMillis() - 60 * 60 * 1000).commit();
		AppDriver.wallet(100, 20, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.toMap();
		LimitedTimeOfferButtonCountDown button = AppDriver.find(LevelStage.getInstance().getRoot(),
				LimitedTimeOfferButtonCountDown.class, offer -> true);
		// The hour already spent must show in the whole hours the button counts down.
		assertEquals(46, button.getHours());
		app.tap(button);
		app.frames(60);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), LimitedTimeOfferDialogCountDown.class,
				dialog -> dialog.getStage() != null));
		app.tap(AppDriver.button(LevelStage.getInstance(), "buy"));
		app.frames(10);
		// The first buy has no paid purchase behind it, so prop 4 must still be zero.
		assertEquals(0, PersistenceHelper.ShopPersistenceHelper.getPropNumber(4));
		// Only purchases made after this call are paid, so the second buy is the one expected to
		// deliver.
		Store.payNextPurchase();
		app.frames(30);
		app.tap(button);
		app.frames(60);
		app.tap(AppDriver.button(LevelStage.getInstance(), "buy"));
		// Polled rather than asserted at once, as the props may arrive some frames after the tap.
		app.waitUntil("the props", () -> PersistenceHelper.ShopPersistenceHelper.getPropNumber(4) == 3);
		assertEquals(5, PersistenceHelper.ShopPersistenceHelper.getPropNumber(6));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("platform", 0)
				.getBoolean("limitedTimeOfferFinished", false));
		app.frames(10);
		// The same button found before the purchase is checked, and it must have left its stage
		// once the offer finished.
		assertNull(button.getStage());
		app.stop();
	}
}
