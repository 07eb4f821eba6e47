/*
 * An AbstractSetting dialog that reports the fixed name GameSetting instead of a name taken from
 * its class.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;

/**
 * The settings in a level.
 */
public class GameSetting extends AbstractSetting {

	public GameSetting(AbstractFishSmasherStage stage) {
		super(stage);
	}

	@Override
	public String getDialogName() {
		return "GameSetting";
	}
}
