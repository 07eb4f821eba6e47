/*
 * Draws one background sparkle image from the level UI background atlas as a scene2d actor,
 * following its position, origin, scale, rotation and color.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class WanderingSparkle extends Actor {
	private TextureRegion mTextureRegion;

	public WanderingSparkle() {
		mTextureRegion = GameSource.getInstance().levelUIBGAtlas.findRegion("complete_sparkleBG");
		setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
	}
	
	public void draw (SpriteBatch batch, float parentAlpha) {
    float x = getX();
    float y = getY();
    float rotation = getRotation();
		// Alpha is the actor's alpha times parentAlpha, so fading the parent group also fades this
		// sparkle.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(mTextureRegion, x, y, getOriginX(), getOriginY(),
				mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight(), getScaleX(), getScaleY(), rotation);
	}
}
