package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * "No more matches": the board is about to shuffle.
 */
public class ShuffleBanner extends CommonBanner {

	public ShuffleBanner(TextureRegion region) {
		super(region);
	}
}
