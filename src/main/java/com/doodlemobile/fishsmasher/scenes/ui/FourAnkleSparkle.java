/*
 * Shows one sparkle image from the level UI atlas as a scene2d actor, sized to the image region
 * and drawn with the actor's position, origin, scale, rotation and color.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class FourAnkleSparkle extends Actor {
	private TextureRegion mSparkleTextureRegion;
	
	public FourAnkleSparkle() {
		mSparkleTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fourAnkleSparkle");
		setSize(mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight());
	}
	
	public void draw (SpriteBatch batch, float parentAlpha) {
    float x = getX();
    float y = getY();
    float rotation = getRotation();
		// Tint and alpha come from this actor's own color, so color actions on it change the drawn
		// sparkle.
		batch.setColor(getColor());
		batch.draw(mSparkleTextureRegion, x, y, getOriginX(), getOriginY(),
				mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight(), getScaleX(), getScaleY(), rotation);
	}
}
