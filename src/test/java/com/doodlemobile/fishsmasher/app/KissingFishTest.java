package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The KisingFish mode: a run beside a blue fish in love draws it into the swapped cell;
 * with a red one beside a blue one, the two kiss and leave the board as one pair collected. Fish in
 * love leave only by kissing: no blast takes them, and the board never stops.
 */
@RunWith(RobolectricTestRunner.class)
public class KissingFishTest {

	@Test
	public void twoFishInLoveMeet() throws Exception {
		AppDriver.reachLevel(103);
		AppDriver.wallet(100, 300, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.playLevel(103);
		assertEquals(Rules.Mode.KisingFish, ArcadeState.mode);
		assertEquals(Board.ROLE_KISSING, ArcadeState.sCollectTypes[0]);
		Board board = GameStage.get().getBoard();
		// The board is random; moves to spare, and more bought if they run out, let a blue fish
		// reach a red one on any of them.
		ArcadeState.remainingMoves = 60;
		app.playBuyingMoves("a pair to kiss", () -> ArcadeState.sAccomplishedCollectNumber[0] > 0);
		app.playUntil("the level's end", () -> ArcadeState.achieve || Gdx.input.getInputProcessor() instanceof HintStage);
		assertEquals(2, ArcadeState.sAccomplishedCollectNumber[0] + AppDriver.count(board, fish -> fish.getType() == 21));
		app.stop();
	}
}
