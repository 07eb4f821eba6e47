package com.doodlemobile.fishsmasher.scenes.hint;

import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * "Level complete", over the board before the result shows.
 */
public class CompleteBanner extends CommonBanner {

	public CompleteBanner() {
		super(GameSource.getInstance().gameUIAtlas.findRegion("levelComplete"));
	}
}
