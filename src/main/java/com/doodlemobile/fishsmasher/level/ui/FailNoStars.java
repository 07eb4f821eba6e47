package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherDocument;

/**
 * The goals were reached without a star: the next level stays locked. Retry, or close.
 */
public class FailNoStars extends AbstractContentWithLevel {

	public FailNoStars(final LevelStage stage) {
		super(stage);
		addText(FishSmasherDocument.FAILNOSTAR, 480);
		addButton("retry", 300, new Runnable() {
			@Override
			public void run() {
				close();
				stage.showBegin();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		showNormalLevel(ArcadeState.level);
		ArcadeState.log(false);
	}
}
