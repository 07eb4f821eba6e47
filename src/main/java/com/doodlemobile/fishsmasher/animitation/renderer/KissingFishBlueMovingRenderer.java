/*
 * Draws the fish with a sine-driven fourth drawFish argument for one second, after which the base
 * act() reports it finished.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * The blue kissing fish swims: it bobs for a second.
 */
public class KissingFishBlueMovingRenderer extends FishRenderer {

	private static final float DURATION = 1f;

	@Override
	protected float duration() {
		return DURATION;
	}

	@Override
	public void draw(SpriteBatch batch, Fish fish, float parentAlpha) {
		// Swings between -4 and 4 at 12 rad/s, about 1.9 cycles a second.
		fish.drawFish(batch, parentAlpha, 1, 1, 4 * (float) Math.sin(mStateTime * 12));
	}
}
