/*
 * A dialog offering to refill lives for ShopUtils.livePrice pearls. Buying tops lives up to five;
 * with too few pearls, it closes and opens the pearl shop instead.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.doodlemobile.fishsmasher.level.ui.AbstractContentWithLevel;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.FishSmasherDocument;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * No lives left: full lives for pearls, or the pearl shop when there are too few.
 */
public class PurchaseLives extends AbstractContentWithLevel {

	private static final int FULL_LIVES = 5;

	public PurchaseLives(final LevelStage stage) {
		super(stage);
		addText(FishSmasherDocument.PURCHASELIVES + "\n" + ShopUtils.livePrice + " pearls", 480);
		addButton("buy", 300, new Runnable() {
			@Override
			public void run() {
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(ShopUtils.livePrice)) {
					// Adds only the gap: with 2 lives left it adds 3, reaching 5.
					PersistenceHelper.ShopPersistenceHelper.addLive(
							FULL_LIVES - PersistenceHelper.ShopPersistenceHelper.getLiveNumber());
					close();
				} else {
					// Closes this dialog before the pearl shop opens.
					close();
					stage.showPurchasePerl();
				}
			}
		});
	}
}
