/*
 * An image that turns about its centre forever, one full clockwise turn every 6 s.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * A windmill on the map whose sails turn.
 */
public class Windmill extends Image {

	public Windmill() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("windmill"));
		// A centred origin makes the sails turn in place.
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.rotateBy(-360, 6)));
	}
}
