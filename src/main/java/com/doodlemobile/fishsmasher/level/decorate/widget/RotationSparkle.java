/*
 * Draws one region several times about a shared origin, each copy offset by an equal share of 360
 * degrees. act() turns the whole set at a fixed rate.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A turning burst of light: the region drawn as rays evenly round its centre, turning at speed
 * degrees a second.
 */
public class RotationSparkle extends Actor {

	private final int mRays;
	private final float mSpeed;
	private final TextureRegion mRegion;

	public RotationSparkle(int rays, float speed, TextureRegion region) {
		mRays = rays;
		mSpeed = speed;
		mRegion = region;
		// A null region leaves size and origin unset, and draw() then draws nothing.
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		rotate(mSpeed * delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mRegion == null) {
			return;
		}
		// Only the actor's alpha is used; RGB is forced to white.
		batch.setColor(1, 1, 1, getColor().a * parentAlpha);
		// Example: 4 rays at rotation 30 draw copies at 30, 120, 210 and 300 degrees. With 0 rays
		// the loop never runs, so nothing is divided by zero.
		for (int i = 0; i != mRays; ++i) {
			batch.draw(mRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), getRotation() + i * 360f / mRays);
		}
	}
}
