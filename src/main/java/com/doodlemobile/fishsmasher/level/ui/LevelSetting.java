package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

/**
 * The settings on the map, where the sea's music plays.
 */
public class LevelSetting extends AbstractSetting {

	public LevelSetting(LevelStage stage) {
		super(stage);
	}

	@Override
	public SoundSource.MusicType getMusicType() {
		return SoundSource.MusicType.SeaWorld;
	}

	@Override
	public String getDialogName() {
		return "LevelSetting";
	}
}
