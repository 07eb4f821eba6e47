package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A turn that leaves no move shuffles the board until one is there. The fish are laid out
 * so that no swap makes a run, and a free switch that makes none either ends the turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {

	@Test
	public void aBoardWithNoMoveIsShuffled() throws Exception {
		AppDriver.reachLevel(26);
		AppDriver.wallet(100, 0, 5, System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getSharedPreferences("shop", 0).edit().putInt("prop4", 1).commit();
		AppDriver app = new AppDriver();
		app.playLevel(26);
		Board board = GameStage.get().getBoard();
		Gdx.app.postRunnable(() -> {
			for (int u = 0; u != Rules.U; ++u) {
				for (int v = 0; v != Rules.V; ++v) {
					board.cell(u, v).getFish().setRole((u + 2 * v) % 6 + 1);
				}
			}
		});
		app.frames(3);
		assertNull(Player.move(board, true));
		app.tap(AppDriver.find(GameStage.get().getRoot(), AbstractRealProp.class, prop -> prop.propType() == 4));
		app.drag(0, 4, 1, 4);
		app.waitUntil("the board shuffled", () -> board.isStatic() && Player.move(board, true) != null);
		app.stop();
	}
}
