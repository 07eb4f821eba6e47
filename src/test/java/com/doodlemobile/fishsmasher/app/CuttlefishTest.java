package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.hint.CuttlefishFailureHint;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CuttleFish mode: after five moves cuttlefish come in from the right and swim a cell
 * left a turn; one at the left edge eats a fry, and 30 pearls buy the fry back.
 */
@RunWith(RobolectricTestRunner.class)
public class CuttlefishTest {

	@Test
	public void aCuttlefishAtTheLeftIsPaidFor() throws Exception {
		AppDriver.reachLevel(120);
		AppDriver.wallet(100, 50, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(120);
		assertEquals(Rules.Mode.CuttleFish, ArcadeState.mode);
		// The board is random: blasts and cascades may meet the goals before a bad guy reaches the
		// edge, so they are put out of reach, with moves to spare.
		app.goalsOutOfReach();
		app.playUntil("the cuttlefish to strike", () -> AppDriver.shows(CuttlefishFailureHint.class), false);
		app.frames(60);
		app.tap(AppDriver.button((HintStage) Gdx.input.getInputProcessor(), "playon"));
		app.waitUntil("the fry bought back", () -> PersistenceHelper.ShopPersistenceHelper.getPerlNumber() == 20);
		app.stop();
	}
}
