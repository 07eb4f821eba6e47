package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The backdrop of a stage: its region stretched over the whole 480x800 stage, wherever the actor
 * stands.
 */
public class Background extends Actor {

	private TextureRegion mTextureRegion;

	public Background() {
		setTouchable(Touchable.disabled);
	}

	public void setTextureRegion(TextureRegion region) {
		mTextureRegion = region;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mTextureRegion != null) {
			batch.setColor(1, 1, 1, getColor().a * parentAlpha);
			batch.draw(mTextureRegion, 0, 0, 480, 800);
		}
	}
}
