/*
 * Draws the map's ghost region, mirrored horizontally when facing left, with an optional endless
 * sway between 10 and -10 degrees.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A ghost on the map, facing left or right; a wavering one sways as it drifts.
 */
public class Ghost extends SimpleActor {

	private final boolean mFaceLeft;

	public Ghost(boolean faceLeft, boolean wavering) {
		super(GameSource.getInstance().levelUIAtlas.findRegion("ghost"));
		mFaceLeft = faceLeft;
		if (wavering) {
			// Turns to 10 degrees over 1 s, then to -10 degrees over 1 s, forever. The first leg
			// starts from 0.
			addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 1), Actions.rotateTo(-10, 1))));
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mFaceLeft) {
			// A centred origin makes the mirror flip in place. Math.abs keeps the scale negative
			// instead of toggling its sign each frame.
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScaleX(-Math.abs(getScaleX()));
		}
		super.draw(batch, parentAlpha);
	}
}
