/*
 * Thanks the player after a share and names ShopUtils.facebookShareReward as read at construction.
 * Closing it, by OK or any other close call, leads on to the level result.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

/**
 * The shells a shared level earned; the level's result follows.
 */
public class FacebookShareReward extends AbstractContentWithLevel {

	private final LevelStage mStage;

	public FacebookShareReward(LevelStage stage) {
		super(stage);
		mStage = stage;
		addText("Thanks for sharing!\nYou got " + ShopUtils.facebookShareReward + " shells.", 480);
		addButton("ok", 300, new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
	}

	@Override
	public void close() {
		// The stage shows the result only after this dialog is closed.
		super.close();
		mStage.showComplete();
	}
}
