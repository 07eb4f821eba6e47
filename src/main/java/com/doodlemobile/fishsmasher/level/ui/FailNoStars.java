package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.FishSmasherDocument;

/**
 * The goals were reached without a star: the next level stays locked. Retry, or close.
 */
public class FailNoStars extends Fail {

	public FailNoStars(LevelStage stage) {
		super(stage, FishSmasherDocument.FAILNOSTAR);
	}
}
