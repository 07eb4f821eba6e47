package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * The red kissing fish answers the blue one: it swells for a second.
 */
public class KissingFishRedMovingRenderer extends FishRenderer {

	private static final float DURATION = 1f;

	@Override
	protected float duration() {
		return DURATION;
	}

	@Override
	public void draw(SpriteBatch batch, Fish fish, float parentAlpha) {
		float scale = 1 + 0.1f * (float) Math.sin(mStateTime * 12);
		fish.drawFish(batch, parentAlpha, scale, scale, 0);
	}
}
