/*
 * Places twelve flakes at random points in a 460-wide, 880-high area above (x, y). Each falls
 * straight down to the bottom edge at its own speed, then jumps back to the top.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * Snow falling over one map section, from (x, y) up.
 */
public class SnowWrapper extends Group {

	private static final int FLAKES = 12;
	private static final float HEIGHT = 880;

	public SnowWrapper(float x, float y) {
		setPosition(x, y);
		setTouchable(Touchable.disabled);
		for (int i = 0; i != FLAKES; ++i) {
			SimpleActor flake = new SimpleActor(GameSource.getInstance().levelUIAtlas.findRegion("snowflake"));
			// Each flake keeps this column for life.
			float flakeX = MathUtils.random(0, 460);
			flake.setPosition(flakeX, MathUtils.random(0, HEIGHT));
			// Fall time is 6 to 10 s. A flake that starts partway down still takes the full time
			// for its first, shorter fall, so it moves slower then.
			float time = MathUtils.random(6f, 10f);
			// moveTo with no duration jumps straight back to the top.
			flake.addAction(Actions.forever(Actions.sequence(Actions.moveTo(flakeX, 0, time), Actions.moveTo(flakeX, HEIGHT))));
			addActor(flake);
		}
	}
}
