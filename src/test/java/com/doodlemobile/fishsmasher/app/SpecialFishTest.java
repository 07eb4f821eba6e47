package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Special fish through the guided levels 2 to 6, opened from the map: the guided run of four leaves a
 * line blast, the L of five an area blast and the line of five an omnipotent fish, each goes off,
 * and two special fish swapped go off together.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialFishTest {

	/**
	 * Level, the guided swap that makes a run and the type of special fish it leaves (2 a line blast
	 * down a column; none on levels 4 and 6, which lay out two), then the guided swap that sets the
	 * special fish off.
	 */
	private static final int[][] GUIDES = { { 2, 4, 6, 5, 6, 2, 4, 4, 4, 3 }, { 3, 4, 4, 5, 4, 3, 4, 3, 4, 4 },
			{ 4, 0, 0, 0, 0, 0, 4, 5, 4, 4 }, { 5, 4, 4, 4, 5, Board.TYPE_OMNIPOTENT, 4, 3, 4, 4 },
			{ 6, 0, 0, 0, 0, 0, 3, 7, 4, 7 } };

	@Test
	public void guidedRunsLeaveSpecialFishThatGoOff() throws Exception {
		AppDriver.reachLevel(6);
		AppDriver app = new AppDriver();
		app.toMap();
		Predicate<Fish> special = fish -> fish.getType() >= 1 && fish.getType() <= Board.TYPE_OMNIPOTENT;
		for (int[] guide : GUIDES) {
			app.tap(AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == guide[0]));
			app.frames(30);
			app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
			app.waitUntil("level " + guide[0], () -> app.screen() instanceof GameScreen);
			Board board = GameStage.get().getBoard();
			app.waitUntil("the board", () -> board.isStatic());
			if (guide[5] != 0) {
				swap(app, board, guide[1], guide[2], guide[3], guide[4]);
				app.waitUntil("the special fish", () -> AppDriver.count(board, special) > 0);
				assertEquals("level " + guide[0], 1, AppDriver.count(board, fish -> fish.getType() == guide[5]));
				app.waitUntil("the board", () -> board.isStatic());
			}
			// Runs of random fish may make special fish too; those the guide names go off.
			int left = AppDriver.count(board, special) - (guide[5] != 0 ? 1 : 2);
			swap(app, board, guide[6], guide[7], guide[8], guide[9]);
			app.waitUntil("level " + guide[0] + "'s special fish to go off", () -> AppDriver.count(board, special) <= left);
			for (int i = 0; i != 20 && Gdx.input.getInputProcessor() != GameStage.get(); ++i) {
				app.frames(60);
				app.tap(240, 400);
			}
			app.waitUntil("the game", () -> Gdx.input.getInputProcessor() == GameStage.get() && board.isStatic());
			app.quit();
			app.tap(AppDriver.button(LevelStage.getInstance(), "close"));
			app.frames(30);
		}
		app.stop();
	}

	/** The guided swap, tried until the guide lets it through. */
	private static void swap(AppDriver app, Board board, int ua, int va, int ub, int vb) throws Exception {
		for (int i = 0; i != 20 && board.isStatic(); ++i) {
			app.frames(30);
			app.drag(ua, va, ub, vb);
		}
	}
}
