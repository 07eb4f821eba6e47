/*
 * Draws a fish squashed vertically for 0.3 s. After that, the base act() reports it finished.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * An idle fish blinks: it squints once, for 0.3 s.
 */
public class FishBlinkRenderer extends FishRenderer {

	private static final float DURATION = 0.3f;

	@Override
	protected float duration() {
		return DURATION;
	}

	@Override
	public void draw(SpriteBatch batch, Fish fish, float parentAlpha) {
		// Vertical factor follows half a sine wave: 1 at 0 s, 0.7 at 0.15 s, 1 again at 0.3 s. The
		// min caps the ratio at 1.
		float squint = 1 - 0.3f * (float) Math.sin(Math.PI * Math.min(mStateTime / DURATION, 1));
		fish.drawFish(batch, parentAlpha, 1, squint, 0);
	}
}
