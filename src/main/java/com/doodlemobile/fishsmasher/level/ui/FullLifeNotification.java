package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.FishSmasherDocument;

/**
 * Asks whether to be told when the lives are full again; yes turns the notifications on.
 */
public class FullLifeNotification extends AbstractContentWithLevel {

	public FullLifeNotification(LevelStage stage) {
		super(stage);
		addText(FishSmasherDocument.FULLLIVESNOTIFICATION, 480);
		addButton("ok", 300, new Runnable() {
			@Override
			public void run() {
				DoodleGame.getInstance().setAlarmOpened(true);
				close();
			}
		});
	}
}
