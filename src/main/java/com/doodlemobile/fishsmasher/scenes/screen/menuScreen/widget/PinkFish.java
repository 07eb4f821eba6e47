package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A pink fish on the menu that sways as it swims.
 */
public class PinkFish extends SimpleActor {

	public PinkFish() {
		super(GameSource.getInstance().memuAtlas.findRegion("pinkFish"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.sequence(Actions.rotateTo(8, 0.8f), Actions.rotateTo(-8, 0.8f))));
	}
}
