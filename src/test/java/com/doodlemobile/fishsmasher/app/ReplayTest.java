package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.level.ui.Complete;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A level won before with three stars, won again with one, keeps its three stars
 * in the saved progress the next start reads. The second and third stars are set out of reach once
 * the level has begun.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

	@Test
	public void aWorseReplayKeepsTheBest() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver.wallet(100, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(7);
		Gdx.app.postRunnable(() -> Arrays.fill(ArcadeState.sStarScores, 1, 3, 1000000));
		app.playBuyingMoves("the goals", () -> ArcadeState.achieve);
		app.waitUntil("the result", () -> app.screen() instanceof LevelScreen);
		app.waitUntil("the result shown", () -> AppDriver.find(LevelStage.getInstance().getRoot(), Complete.class,
				complete -> complete.getStage() != null) != null);
		assertEquals(1, ArcadeState.stars);
		assertEquals(3, PersistenceHelper.getPlayerLevelDatasAsObject()[6].mStar);
		app.stop();
	}
}
