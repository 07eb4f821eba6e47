package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * A way of drawing a fish for a while. When act() reports the renderer finished, the fish goes back
 * to its plain look.
 */
public abstract class FishRenderer implements Pool.Poolable {

	protected float mStateTime;

	/**
	 * Advances the renderer; returns true once it is finished.
	 */
	public boolean act(float delta) {
		mStateTime += delta;
		return duration() > 0 && mStateTime >= duration();
	}

	/**
	 * How long the renderer lasts; 0 until it is taken off.
	 */
	protected float duration() {
		return 0;
	}

	public abstract void draw(SpriteBatch batch, Fish fish, float parentAlpha);

	@Override
	public void reset() {
		mStateTime = 0;
	}
}
