package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A ripple on the water that spreads and fades, again and again.
 */
public class Ripple extends SimpleActor {

	public Ripple() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("ripple"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.5f, 0.5f), Actions.alpha(1),
				Actions.parallel(Actions.scaleTo(1.2f, 1.2f, 2), Actions.fadeOut(2)))));
	}
}
