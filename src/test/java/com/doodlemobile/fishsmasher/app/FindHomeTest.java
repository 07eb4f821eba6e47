package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FindHome mode: the lost fish sinks as fish below it go, and at the bottom it is home. */
@RunWith(RobolectricTestRunner.class)
public class FindHomeTest {

	@Test
	public void theLostFishGetsHome() throws Exception {
		AppDriver.reachLevel(14);
		AppDriver.wallet(100, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(14);
		assertEquals(Rules.Mode.FindHome, ArcadeState.mode);
		assertEquals(Board.ROLE_LOST_FISH, ArcadeState.sCollectTypes[0]);
		// The board is random; moves to spare, and more bought if they run out, let the fish get
		// home on any of them.
		ArcadeState.remainingMoves = 60;
		app.playBuyingMoves("the lost fish to get home", () -> ArcadeState.sAccomplishedCollectNumber[0] > 0);
		app.stop();
	}
}
