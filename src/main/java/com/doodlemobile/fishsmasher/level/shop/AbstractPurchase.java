package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;

/**
 * A page of the shop: six packs in rows 95 apart, pack 0 at the top. Each row has a buy button.
 */
public abstract class AbstractPurchase extends MyGroup {

	private static final int ROWS = 6;
	private static final float ROW_HEIGHT = 95;
	private static final float BOTTOM = 10;

	private final Actor[] mBuyButtons = new Actor[ROWS];

	public AbstractPurchase() {
		setSize(400, ROWS * ROW_HEIGHT + BOTTOM);
		for (int i = 0; i != ROWS; ++i) {
			SimpleButton buy = new SimpleButton(GameSource.getInstance().buttonAtlas, "buySmallDown", "buySmallUp");
			buy.setPosition(330, rowY(i));
			mBuyButtons[i] = buy;
			addActor(buy);
		}
	}

	private static float rowY(int row) {
		return BOTTOM + (ROWS - 1 - row) * ROW_HEIGHT;
	}

	/**
	 * Listener i buys the pack of row i.
	 */
	protected void setPurchaseListeners(EventListener[] listeners) {
		for (int i = 0; i != listeners.length; ++i) {
			mBuyButtons[i].addListener(listeners[i]);
		}
	}

	/**
	 * "+bonus" beside the pack of each row.
	 */
	protected void addBonus(int[] bonus) {
		Label.LabelStyle style = new Label.LabelStyle(GameSource.getInstance().fontScore, Color.GREEN);
		for (int i = 0; i != bonus.length; ++i) {
			Label label = new Label("+" + bonus[i], style);
			label.setFontScale(0.55f);
			label.setTouchable(Touchable.disabled);
			label.setPosition(150, rowY(i) + 30);
			addActor(label);
		}
	}
}
