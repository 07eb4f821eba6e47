/*
 * Shows one colored sparkle image, chosen by a type code, as a scene2d actor that follows its
 * position, origin, scale, rotation, color and the parent's alpha.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class LittleSparkle extends Actor {
	private TextureRegion mSparkleTextureRegion;
	public static final int TYPE_GREEN = 0;
	public static final int TYPE_PINK = 1;
	public static final int TYPE_WHITE = 2;
	public static final int TYPE_YELLOW = 3;
	
	public LittleSparkle(int type) {
		String srcName;
		switch (type) {
		case TYPE_GREEN:
			srcName = "complete_sparkleGreen";
			break;
		case TYPE_PINK:
			srcName = "complete_sparklePink";
			break;
		case TYPE_WHITE:
			srcName = "complete_sparkleWhite";
			break;
		case TYPE_YELLOW:
			srcName = "complete_sparkleYellow";
			break;
		// Any type outside the four constants falls back to the white sparkle, so an unknown code
		// still yields a region.
		default:
			srcName = "complete_sparkleWhite";
			break;
		}
		mSparkleTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion(srcName);
		setSize(mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight());
	}
	
	public void draw (SpriteBatch batch, float parentAlpha) {
    float x = getX();
    float y = getY();
    float rotation = getRotation();
    Color color = getColor();
    // Alpha is multiplied by parentAlpha so group fades carry through: a color alpha of 0.8 inside
    // a group at 0.5 draws at 0.4.
    batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		batch.draw(mSparkleTextureRegion, x, y, getOriginX(), getOriginY(),
				mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight(), getScaleX(), getScaleY(), rotation);
	}
}
