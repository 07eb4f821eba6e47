package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.level.ui.FailNoStars;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Goals reached short of the first star's score fail the level with FailNoStars, and the
 * next level stays locked. The stars are set out of reach once the level has begun, as no level's
 * data puts them there.
 */
@RunWith(RobolectricTestRunner.class)
public class FailNoStarsTest {

	@Test
	public void goalsWithoutAStarFail() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver.wallet(100, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(8);
		Gdx.app.postRunnable(() -> Arrays.fill(ArcadeState.sStarScores, 1000000));
		app.playBuyingMoves("the goals", () -> ArcadeState.achieve);
		app.waitUntil("the result", () -> app.screen() instanceof LevelScreen);
		app.frames(60);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), FailNoStars.class, fail -> fail.getStage() != null));
		assertFalse(PersistenceHelper.getPlayerLevelDatasAsObject()[8].mUnLocked);
		app.stop();
	}
}
