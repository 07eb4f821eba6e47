package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * A fish that makes the hinted move pulses until the hint is taken off.
 */
public class HintRenderer extends FishRenderer {

	@Override
	public void draw(SpriteBatch batch, Fish fish, float parentAlpha) {
		float scale = 1 + 0.12f * (float) Math.abs(Math.sin(mStateTime * 5));
		fish.drawFish(batch, parentAlpha, scale, scale, 0);
	}
}
