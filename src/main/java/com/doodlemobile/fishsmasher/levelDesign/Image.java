package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A picture of the level editor, drawn at its own image size, which may differ from the actor's
 * size that takes the touches.
 */
public class Image extends Actor {

	private TextureRegion mRegion;
	private float mImageWidth;
	private float mImageHeight;

	public Image(TextureRegion region) {
		setRegion(region);
	}

	protected void setRegion(TextureRegion region) {
		mRegion = region;
		mImageWidth = region.getRegionWidth();
		mImageHeight = region.getRegionHeight();
		setSize(mImageWidth, mImageHeight);
	}

	public void setImageWidth(float width) {
		mImageWidth = width;
	}

	public void setImageHeight(float height) {
		mImageHeight = height;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(mRegion, getX(), getY(), mImageWidth, mImageHeight);
	}
}
