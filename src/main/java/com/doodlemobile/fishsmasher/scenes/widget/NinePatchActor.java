/*
 * Draws a nine-patch, built once from a region and four border widths, stretched over the actor's
 * position and size after setting the batch colour from the actor's colour.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A nine-patch stretched to the actor's size.
 */
public class NinePatchActor extends Actor {

	private final NinePatch mNinePatch;

	public NinePatchActor(TextureRegion region, int left, int right, int top, int bottom) {
		mNinePatch = new NinePatch(region, left, right, top, bottom);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// Alpha is multiplied by the parent's, so fading a group fades this actor too; scale and
		// rotation are not passed on.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		mNinePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
