/*
 * Shown after a level is failed; the protected constructor lets subclasses use another text. Retry
 * closes it and opens the level's Begin dialog again.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The level was failed: retry it, or close back to the map.
 */
public class Fail extends AbstractContentWithLevel {

	public Fail(LevelStage stage) {
		this(stage, "Level failed!");
	}

	protected Fail(final LevelStage stage, String text) {
		super(stage);
		addText(text, 480);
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
		// Each show reads the current level for the title and logs a failed attempt through
		// ArcadeState.log(false).
		showNormalLevel(ArcadeState.level);
		ArcadeState.log(false);
	}
}
