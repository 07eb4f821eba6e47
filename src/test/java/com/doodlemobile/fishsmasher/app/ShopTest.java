/*
 * On the map, taps the rightmost buyBtn to open the pearl page, then taps its second pack twice.
 * The first purchase is unpaid and must change nothing. Store.payNextPurchase then lets the second
 * one through, crediting pearls and turning on ad-free.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.doodlemobile.fishsmasher.level.shop.PurchasePerl;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.billing.Store;

import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pearl pack goes to the store; unpaid nothing changes, paid it credits the pack and ad-free. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void aPaidPackIsCredited() throws Exception {
		AppDriver.wallet(100, 20, 5, System.currentTimeMillis());
		AppDriver app = new AppDriver();
		app.toMap();
		List<Button> counters = AppDriver.buttons(LevelStage.getInstance().getRoot(), "buyBtn");
		// Sorted by stage x, so the last button is the rightmost; the order of the search gives no
		// position.
		counters.sort(Comparator.comparing(button -> button.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x));
		app.tap(counters.get(counters.size() - 1));
		app.frames(60);
		// Only the visible PurchasePerl is taken.
		PurchasePerl pearls = AppDriver.find(LevelStage.getInstance().getRoot(), PurchasePerl.class, page -> page.isVisible());
		List<Button> packs = AppDriver.buttons(pearls, "buySmall");
		Button second = packs.get(1);
		app.tap(second);
		app.frames(10);
		// Still 20, the starting wallet, because the store did not pay.
		assertEquals(20, PersistenceHelper.ShopPersistenceHelper.getPerlNumber());
		assertFalse(app.game().adFree());
		Store.payNextPurchase();
		app.tap(second);
		// 150 is the 20 at the start plus 130 from the paid pack.
		app.waitUntil("the pearls", () -> PersistenceHelper.ShopPersistenceHelper.getPerlNumber() == 150);
		assertTrue(app.game().adFree());
		app.stop();
	}
}
