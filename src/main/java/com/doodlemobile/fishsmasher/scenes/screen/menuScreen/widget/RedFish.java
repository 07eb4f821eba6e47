package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A red fish on the menu that puffs up and back as it swims.
 */
public class RedFish extends SimpleActor {

	public RedFish() {
		super(GameSource.getInstance().memuAtlas.findRegion("redFish"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.6f), Actions.scaleTo(1, 1, 0.6f))));
	}
}
