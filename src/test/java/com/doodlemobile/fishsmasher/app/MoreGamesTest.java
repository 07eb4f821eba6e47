/*
 * Taps the menu's more button and checks three effects: the Platform log shows the request, the
 * analytics click event is logged, and the game's first-visit flag turns false.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** More games asks the platform, and the first-visit badge goes for good. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void moreGamesAsksThePlatform() throws Exception {
		AppDriver app = new AppDriver();
		app.toMenu();
		assertTrue(app.game().isFirstMoreGame());
		app.tap(AppDriver.button((Stage) Gdx.input.getInputProcessor(), "more"));
		// Polled rather than asserted at once, as the request may reach the log in a later frame.
		app.waitUntil("the platform", () -> ShadowLog.getLogsForTag("Platform").stream()
				.anyMatch(log -> log.msg.equals("more games asked for")));
		assertTrue(FlurryAgent.getLoggedEvents().contains("v2_view {v2_view=clickMoreGameCounts}"));
		assertFalse(app.game().isFirstMoreGame());
		app.stop();
	}
}
