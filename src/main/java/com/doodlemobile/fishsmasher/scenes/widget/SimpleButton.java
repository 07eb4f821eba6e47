package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button of two regions, pressed and released, sized to the released one.
 */
public class SimpleButton extends Button {

	public SimpleButton() {
	}

	public SimpleButton(TextureAtlas atlas, String downRegion, String upRegion) {
		super(new TextureRegionDrawable(atlas.findRegion(upRegion)), new TextureRegionDrawable(
				atlas.findRegion(downRegion)));
		setSize(getPrefWidth(), getPrefHeight());
	}

	/**
	 * A pulse about the centre that goes on until the actions are cleared.
	 */
	public SimpleButton addVibrateAction() {
		setTransform(true);
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.4f),
				Actions.scaleTo(1f, 1f, 0.4f))));
		return this;
	}
}
