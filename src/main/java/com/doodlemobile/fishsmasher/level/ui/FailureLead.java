package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * After a level was failed again and again: how often, and a way to the pearl shop for props.
 */
public class FailureLead extends AbstractContentWithLevel {

	private final com.badlogic.gdx.scenes.scene2d.ui.Label mText;

	public FailureLead(final LevelStage stage) {
		super(stage);
		mText = addText("", 500);
		addButton("buy", 300, new Runnable() {
			@Override
			public void run() {
				close();
				stage.showPurchasePerl();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		showNormalLevel(ArcadeState.level);
		mText.setText("Failed " + ArcadeState.ArcadeRecord.getFailure(ArcadeState.level)
				+ " times.\nProps make it easier!");
	}
}
