/*
 * Taps the menu's rate button twice against the Robolectric application. The first tap runs with
 * activity checking on, so the start fails and the toast appears. The second runs with checking
 * off, so the started intent and the "rate" preference can be read back.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rate opens the market page and is recorded; with no market a toast says so. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

	@Test
	public void rateOpensTheMarket() throws Exception {
		AppDriver app = new AppDriver();
		app.toMenu();
		Stage menu = (Stage) Gdx.input.getInputProcessor();
		// With checkActivities on, Robolectric throws when no activity handles the intent, and the
		// app answers that failure with the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		app.tap(AppDriver.button(menu, "rate"));
		app.waitUntil("the toast", () -> "Market Not Work".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		app.tap(AppDriver.button(menu, "rate"));
		Intent market = shadowOf(app.controller.get()).getNextStartedActivity();
		assertEquals("market://details?id=com.teltevo.fishsmasher", market.getDataString());
		// The stored "rate" value must start with "true"; the default "" fails.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("platform", 0).getString("rate", "")
				.startsWith("true"));
		app.stop();
	}
}
