/*
 * Drives one level-19 game through three props in turn, with the counts seeded in the "shop"
 * preferences. Prop 2 is used on a chosen cell. Prop 3 is tapped with none in stock, so a buy
 * dialog opens on a HintStage. Prop 4 is armed and then spent by a drag. Each step waits until the
 * board is static, or input is back with the game stage, before the next prop is tapped.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fishing net smashes the selected fish and is spent; a prop with none left is bought
 * for pearls; the free switch is spent by its one free swap, not by Use before it.
 */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {

	@Test
	public void theNetSmashesAFishAndAShuffleIsBought() throws Exception {
		AppDriver.reachLevel(19);
		// 200 pearls are the base of the pearl check after prop 3 is bought.
		AppDriver.wallet(100, 200, 5, System.currentTimeMillis());
		// Seeds one net (prop2), no shuffle (prop3) and one free switch (prop4) before the driver
		// starts the app.
		RuntimeEnvironment.getApplication().getSharedPreferences("shop", 0).edit().putInt("prop2", 1).putInt("prop3", 0)
				.putInt("prop4", 1).commit();
		AppDriver app = new AppDriver();
		app.playLevel(19);
		app.tap(AppDriver.find(GameStage.get().getRoot(), AbstractRealProp.class, prop -> prop.propType() == 2));
		// Holds the fish object itself, because the later checks compare the cell's current fish
		// against this reference.
		Fish fish = GameStage.get().getBoard().cell(3, 4).getFish();
		app.tapCell(3, 4);
		app.tap(AppDriver.button(GameStage.get(), "useSubmit"));
		// Either state counts as gone: the fish is flagged matched, or it no longer sits in cell
		// (3, 4).
		app.waitUntil("the fish to go", () -> fish.isMatched() || fish.getCell() != GameStage.get().getBoard().cell(3, 4));
		assertEquals(0, PersistenceHelper.ShopPersistenceHelper.getPropNumber(2));

		app.waitUntil("the board", () -> GameStage.get().getBoard().isStatic());
		app.tap(AppDriver.find(GameStage.get().getRoot(), AbstractRealProp.class, prop -> prop.propType() == 3));
		app.frames(30);
		assertTrue(Gdx.input.getInputProcessor() instanceof HintStage);
		app.tap(AppDriver.button((HintStage) Gdx.input.getInputProcessor(), "buySmall"));
		app.frames(10);
		// The small pack leaves the count at 3 and costs 3 * 12 pearls, so 200 - 36 = 164 remain.
		assertEquals(3, PersistenceHelper.ShopPersistenceHelper.getPropNumber(3));
		assertEquals(200 - 3 * 12, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		// The cell now holds a different fish from the netted one.
		assertNotSame(fish, GameStage.get().getBoard().cell(3, 4).getFish());

		app.waitUntil("the game", () -> GameStage.get().getBoard().isStatic() && Gdx.input.getInputProcessor() == GameStage.get());
		app.tap(AppDriver.find(GameStage.get().getRoot(), AbstractRealProp.class, prop -> prop.propType() == 4));
		app.tap(AppDriver.button(GameStage.get(), "useSubmit"));
		// Use alone leaves the count at 1, so it is the swap below that spends the switch.
		assertEquals(1, PersistenceHelper.ShopPersistenceHelper.getPropNumber(4));
		// Swaps the fish at (0, 4) with its neighbour at (1, 4), which spends the free switch.
		app.drag(0, 4, 1, 4);
		assertEquals(0, PersistenceHelper.ShopPersistenceHelper.getPropNumber(4));
		app.stop();
	}
}
