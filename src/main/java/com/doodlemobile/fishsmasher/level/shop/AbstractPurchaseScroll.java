package com.doodlemobile.fishsmasher.level.shop;

import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;

/**
 * The shop dialog, whose pages the player moves between.
 */
public abstract class AbstractPurchaseScroll extends AbstractContent {

	public AbstractPurchaseScroll(AbstractFishSmasherStage content) {
		super(content, bigBackground, true);
	}
}
