package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoSelfExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Torpedo mode: the torpedo comes down a row a turn and hits the house from the
 * bottom, or blows up where it is stopped when its count runs out; 30 pearls repair the damage,
 * the torpedo is gone, and play goes on. A torpedo that a blast takes first makes way for the next
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class TorpedoTest {

	@Test
	public void theHouseIsRepaired() throws Exception {
		AppDriver.reachLevel(118);
		AppDriver.wallet(100, 50, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(118);
		assertEquals(Rules.Mode.Torpedo, ArcadeState.mode);
		// The board is random: blasts and cascades may meet the goals before a torpedo strikes, so
		// they are put out of reach, with moves to spare.
		app.goalsOutOfReach();
		app.playUntil("the torpedo to strike", () -> AppDriver.shows(TorpedoExplosionFailureHint.class)
				|| AppDriver.shows(TorpedoSelfExplosionFailureHint.class), false);
		app.frames(60);
		app.tap(AppDriver.button((HintStage) Gdx.input.getInputProcessor(), "playon"));
		app.waitUntil("the game", () -> Gdx.input.getInputProcessor() == GameStage.get());
		assertEquals(20, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		app.stop();
	}
}
