package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.hint.SharkFailureHint;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SharkHorizontal mode: after five moves sharks come in from the right and swim a cell
 * left a turn; one at the left edge eats a fry, and 30 pearls buy the fry back. The player has seen
 * the level's guide before.
 */
@RunWith(RobolectricTestRunner.class)
public class SharkHorizontalTest {

	@Test
	public void aSharkAtTheLeftIsPaidFor() throws Exception {
		AppDriver.reachLevel(20);
		AppDriver.wallet(100, 50, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.toMenu();
		PersistenceHelper.saveGuideData(String.join("_", Collections.nCopies(22, "true")));
		app.playLevel(20);
		assertEquals(Rules.Mode.SharkHorizontal, ArcadeState.mode);
		// The board is random: blasts and cascades may meet the goals before a bad guy reaches the
		// edge, so they are put out of reach, with moves to spare.
		app.goalsOutOfReach();
		app.playUntil("the shark to strike", () -> AppDriver.shows(SharkFailureHint.class), false);
		app.frames(60);
		app.tap(AppDriver.button((HintStage) Gdx.input.getInputProcessor(), "playon"));
		app.waitUntil("the fry bought back", () -> PersistenceHelper.ShopPersistenceHelper.getPerlNumber() == 20);
		app.stop();
	}
}
