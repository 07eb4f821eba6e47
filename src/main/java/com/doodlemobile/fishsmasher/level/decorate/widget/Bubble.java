package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * A bubble on the map that rises a little and fades, again and again.
 */
public class Bubble extends Image {

	public Bubble() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("mapBubble"));
		addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 2), Actions.fadeOut(2)),
				Actions.moveBy(0, -40), Actions.fadeIn(0.5f))));
	}
}
