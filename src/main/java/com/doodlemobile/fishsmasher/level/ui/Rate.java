package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

/**
 * Asks for a rating in place of the level's result; rating opens the market. Either way the result
 * follows.
 */
public class Rate extends AbstractContentWithLevel {

	private final LevelStage mStage;

	public Rate(LevelStage stage) {
		super(stage);
		mStage = stage;
		addText("Enjoying Fish Smasher?\nPlease rate it!", 480);
		addButton("rateNow", 300, new Runnable() {
			@Override
			public void run() {
				DoodleGame.getInstance().rate();
				close();
			}
		});
	}

	@Override
	public void close() {
		super.close();
		mStage.showComplete();
	}
}
