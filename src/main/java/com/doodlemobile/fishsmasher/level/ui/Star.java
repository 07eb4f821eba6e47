package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * One star of a result: lit when achieved, empty otherwise.
 */
public class Star extends SimpleActor {

	public void setAchieved(boolean achieved) {
		setTextureRegion(GameSource.getInstance().levelUIAtlas.findRegion(achieved ? "starAchieved" : "starEmpty"));
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
}
