/*
 * Purchase dialog built on AbstractWarning's full-screen 480x800 group, with a translucent 480x250
 * band at y 300, a buy button and a close button. Buy spends cost() through
 * ShopPersistenceHelper.consumePerl. On success it adds number() of prop type(), returns to the
 * game and closes the dialog; otherwise it opens the purchase screen and leaves the dialog open.
 * Subclasses supply type, cost and number.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public abstract class AbstractPurchase extends AbstractWarning {

	private Actor mBuyButton;
	private Actor mCloseButton;

	public AbstractPurchase(AbstractFishSmasherStage farmStage) {
		super(farmStage);
		// Runs after the super constructor has sized the group; the background is added before the
		// buttons, so the buttons draw on top.
		initUI();
		initListeners();
	}

	private void initUI() {
		final TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
		Image background = new Image(gameUIAtlas.findRegion("blank"));
		background.setColor(0, 0, 0, 0.6f);
		background.setSize(480, 250);
		background.setY(300);
		addActor(background);

		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
		mBuyButton = new SimpleButton(buttonTextureAtlas, "buySmallDown",
				"buySmallUp");
		mBuyButton.setPosition(280, 370);
		addActor(mBuyButton);

		mCloseButton = new SimpleButton(buttonTextureAtlas, "exitDown",
				"exitUp");
		mCloseButton.setPosition(427, 510);
		addActor(mCloseButton);
	}

	private void initListeners() {
		mBuyButton.addListener(new Listener());
		mCloseButton.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				AbstractPurchase.this.close();
				super.clicked(event, x, y);
			}

		});
	}

	private class Listener extends FishSmasherClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// cost() is called again on each click, so a subclass can change the price between
			// clicks.
			int cost = cost();
			boolean flag = PersistenceHelper.ShopPersistenceHelper
					.consumePerl(cost);
			if (flag) {
				PersistenceHelper.ShopPersistenceHelper.addProp(type(),
						number());
				// The game is shown before close() so that close() removes the dialog from the
				// stage the game is now running on.
				GameScreen.getInstance().showGame();
				AbstractPurchase.this.close();
			} else {
				// If consumePerl returns false, no prop is added and the dialog stays attached.
				GameScreen.getInstance().showPurchasePerl();
			}
			super.clicked(event, x, y);
		}
	}

	public abstract int type();

	public abstract int cost();

	public abstract int number();
}
