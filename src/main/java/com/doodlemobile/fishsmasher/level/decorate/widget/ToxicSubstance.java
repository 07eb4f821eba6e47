/*
 * Loops a squash and stretch about the centre: 1 s to scale 1.1 by 0.9, then 1 s back to normal.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A toxic blob on the map that swells and shrinks.
 */
public class ToxicSubstance extends SimpleActor {

	public ToxicSubstance() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("toxic"));
		// A centred origin keeps the blob in place while it scales.
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 1), Actions.scaleTo(1, 1, 1))));
	}
}
