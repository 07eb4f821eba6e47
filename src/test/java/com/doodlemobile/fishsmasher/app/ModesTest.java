package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.hint.SharkFailureHint;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Defense mode: the sharks come down a row a turn; one at the bottom eats a fry, and
 * 30 pearls buy the fry back, with the shark gone, and play goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

	@Test
	public void aSharkAtTheBottomIsPaidFor() throws Exception {
		AppDriver.reachLevel(60);
		AppDriver.wallet(100, 50, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(60);
		assertEquals(Rules.Mode.Defense, ArcadeState.mode);
		// Blasts may take both sharks before one strikes, and none comes back: the player then quits
		// the level and plays it again, as the Fail dialog's Retry offers. Each play has its goals
		// out of reach, so that it does not end won first.
		app.goalsOutOfReach();
		while (!struck()) {
			Board board = GameStage.get().getBoard();
			app.playUntil("the shark to strike", () -> struck()
					|| AppDriver.count(board, fish -> fish.getType() == 23 || fish.getType() == 24) == 0, false);
			if (!struck()) {
				app.waitUntil("the board", () -> board.isStatic() && Gdx.input.getInputProcessor() == GameStage.get());
				app.quit();
				app.tap(AppDriver.button(LevelStage.getInstance(), "retry"));
				app.frames(60);
				app.tap(AppDriver.button(LevelStage.getInstance(), "beginPlay"));
				app.waitUntil("the level", () -> app.screen() instanceof GameScreen && GameStage.get().getBoard().isStatic()
						&& Gdx.input.getInputProcessor() == GameStage.get());
				app.goalsOutOfReach();
			}
		}
		app.frames(60);
		app.tap(AppDriver.button((HintStage) Gdx.input.getInputProcessor(), "playon"));
		app.waitUntil("the game", () -> Gdx.input.getInputProcessor() == GameStage.get());
		assertEquals(20, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		app.waitUntil("the board", () -> GameStage.get().getBoard().isStatic());
		app.stop();
	}

	private static boolean struck() {
		return AppDriver.shows(SharkFailureHint.class);
	}
}
