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
 * through the cell panel, a cell with a wall selected, and the edited level played with its walls.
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
			screen.start(9);
		});
		app.waitUntil("the editor", () -> app.screen() instanceof LevelDesignScreen);
		app.frames(10);
		app.tapCell(2, 2);
		app.tap(101, 121);
		app.tapCell(3, 2);
		app.tap(40, 70);
		app.waitUntil("the edited level", () -> app.screen() instanceof GameScreen);
		app.waitUntil("its board", () -> !GameStage.get().getBoard().cell(2, 2).isEnabled());
		assertFalse(Board.isDesignMode());
		assertTrue(GameStage.get().getBoard().cell(3, 2).isEnabled());
		assertTrue(GameStage.get().getBoard().cell(3, 2).hasRightWall());
		assertTrue(GameStage.get().getBoard().cell(0, 4).hasAboveWall());
		app.stop();
	}
}
