package com.doodlemobile.fishsmasher.animitation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's frame animations: libGDX's, made from regions.
 */
public class Animation extends com.badlogic.gdx.graphics.g2d.Animation {

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
	}
}
