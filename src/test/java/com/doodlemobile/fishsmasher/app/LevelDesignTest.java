package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.levelDesign.LevelDesignScreen;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 38, as the map's design mode calls it: the level's board in the editor, a cell turned off
 * through the cell panel, and the edited level played.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelDesignTest {

	@Test
	public void anEditedLevelIsPlayed() throws Exception {
		AppDriver app = new AppDriver();
		app.toMenu();
		Gdx.app.postRunnable(() -> {
			Board.setDesignMode(true);
			LevelDesignScreen screen = new LevelDesignScreen();
			app.game().setScreen(screen);
			screen.start(7);
		});
		app.waitUntil("the editor", () -> app.screen() instanceof LevelDesignScreen);
		app.frames(10);
		app.tapCell(2, 2);
		app.tap(101, 121);
		app.tap(40, 70);
		app.waitUntil("the edited level", () -> app.screen() instanceof GameScreen);
		app.waitUntil("its board", () -> !GameStage.get().getBoard().cell(2, 2).isEnabled());
		assertFalse(Board.isDesignMode());
		assertTrue(GameStage.get().getBoard().cell(3, 2).isEnabled());
		app.stop();
	}
}
