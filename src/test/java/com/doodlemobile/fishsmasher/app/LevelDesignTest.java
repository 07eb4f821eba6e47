package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.levelDesign.LevelDesignScreen;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The level editor, as the map's design mode calls it: the level's board in the editor, a cell turned off
 * and a cell given grass through the cell panel, a cell with a wall selected, and the edited level
 * played with its walls and grass.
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
		app.tap(box("Cell : Enable"));
		app.tapCell(6, 1);
		app.tap(box("Cell : Grass"));
		app.tapCell(3, 2);
		app.tap(label("Play"));
		app.waitUntil("the edited level", () -> app.screen() instanceof GameScreen);
		app.waitUntil("its board", () -> !GameStage.get().getBoard().cell(2, 2).isEnabled());
		assertFalse(Board.isDesignMode());
		assertEquals(1, GameStage.get().getBoard().cell(6, 1).getPlies());
		assertTrue(GameStage.get().getBoard().cell(3, 2).isEnabled());
		assertTrue(GameStage.get().getBoard().cell(3, 2).hasRightWall());
		assertTrue(GameStage.get().getBoard().cell(0, 4).hasAboveWall());
		app.stop();
	}

	private static Label label(String text) {
		return AppDriver.find(((Stage) Gdx.input.getInputProcessor()).getRoot(), Label.class,
				label -> label.getText().toString().equals(text));
	}

	/** The check box of the cell panel beside the label. */
	private static Image box(String text) {
		return AppDriver.find(label(text).getParent(), Image.class, image -> true);
	}
}
