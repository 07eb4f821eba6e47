package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * One of five lanterns on the map, each of its own colour, glowing at its own pace.
 */
public class Lantern extends SimpleActor {

	private static final float[][] COLORS = {{1, 0.8f, 0.4f}, {1, 0.5f, 0.5f}, {0.6f, 1, 0.6f}, {0.6f, 0.8f, 1},
			{1, 1, 0.6f}};

	public Lantern(int index) {
		super(GameSource.getInstance().levelUIAtlas.findRegion("lantern"));
		float[] color = COLORS[index];
		setColor(color[0], color[1], color[2], 1);
		addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 1 + index * 0.2f), Actions.alpha(1, 1))));
	}
}
