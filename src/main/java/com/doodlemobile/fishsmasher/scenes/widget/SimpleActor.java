package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * An actor that draws one region, sized to it, with its own origin, scale, rotation and colour.
 * A null region draws nothing.
 */
public class SimpleActor extends Actor implements Pool.Poolable {

	private TextureRegion mTextureRegion;

	/**
	 * Draws the region that getBaseTextureRegion() gives.
	 */
	public SimpleActor() {
		setTextureRegion(getBaseTextureRegion());
	}

	public SimpleActor(TextureRegion region) {
		setTextureRegion(region);
	}

	public static SimpleActor create() {
		return Pools.obtain(SimpleActor.class);
	}

	public static void free(SimpleActor actor) {
		Pools.free(actor);
	}

	public TextureRegion getBaseTextureRegion() {
		return null;
	}

	public void setTextureRegion(TextureRegion region) {
		mTextureRegion = region;
		if (region != null) {
			setSize(region.getRegionWidth(), region.getRegionHeight());
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mTextureRegion != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(mTextureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}

	/**
	 * A pooled actor comes back plain: opaque white, visible, unscaled, unrotated, with no action.
	 */
	@Override
	public void reset() {
		clearActions();
		setColor(Color.WHITE);
		setVisible(true);
		setScale(1);
		setRotation(0);
		setPosition(0, 0);
		setOrigin(0, 0);
		setTextureRegion(getBaseTextureRegion());
	}
}
