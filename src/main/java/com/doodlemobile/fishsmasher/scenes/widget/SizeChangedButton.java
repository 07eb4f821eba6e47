/*
 * While pressed, the button is drawn at nine tenths of its current scale, about its centre, and
 * then set back to that scale.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A SimpleButton that also shrinks a little about its centre while it is pressed.
 */
public class SizeChangedButton extends SimpleButton {

	private static final float PRESSED_SCALE = 0.9f;

	public SizeChangedButton(TextureAtlas atlas, String downRegion, String upRegion) {
		super(atlas, downRegion, upRegion);
		setTransform(true);
		// The origin comes from the size the super constructor set, so both the press shrink and
		// the pulse scale stay centred.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public SizeChangedButton addVibrateAction() {
		super.addVibrateAction();
		return this;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isPressed()) {
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			// Restoring right after drawing keeps scale actions intact: mid-pulse at 1.08 a press
			// draws at 0.972.
			setScale(scaleX * PRESSED_SCALE, scaleY * PRESSED_SCALE);
			super.draw(batch, parentAlpha);
			setScale(scaleX, scaleY);
		} else {
			super.draw(batch, parentAlpha);
		}
	}
}
