/*
 * Builds a non-touchable group at (x, y) holding three hidden puffs. Each puff loops a rise and
 * fade, and they start one second apart so the loops overlap.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * Smoke rising from (x, y): puffs that drift up and fade, one after another.
 */
public class SmokeWrapper extends Group {

	private static final int PUFFS = 3;

	public SmokeWrapper(float x, float y) {
		setPosition(x, y);
		setTouchable(Touchable.disabled);
		for (int i = 0; i != PUFFS; ++i) {
			SimpleActor puff = new SimpleActor(GameSource.getInstance().levelUIAtlas.findRegion("smoke"));
			// Alpha 0 hides each puff during its start delay.
			puff.getColor().a = 0;
			// Puff i waits i seconds, then loops: jump to the group origin, turn fully opaque,
			// then move 20 right and 120 up while fading over 3 s.
			puff.addAction(Actions.delay(i, Actions.forever(Actions.sequence(Actions.moveTo(0, 0), Actions.alpha(1),
					Actions.parallel(Actions.moveBy(20, 120, 3), Actions.fadeOut(3))))));
			addActor(puff);
		}
	}
}
