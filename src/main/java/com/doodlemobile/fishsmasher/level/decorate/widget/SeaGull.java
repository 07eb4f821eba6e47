/*
 * Keeps its own elapsed time and squashes the region vertically in a repeating flap.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A seagull flapping its wings; the map flies it about.
 */
public class SeaGull extends SimpleActor {

	private float mStateTime;

	public SeaGull() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("seaGull"));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		mStateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Y scale runs from 0.7 to 1 and back; with abs, one flap lasts π/6, about 0.52 s.
		setScaleY(0.7f + 0.3f * Math.abs((float) Math.sin(mStateTime * 6)));
		super.draw(batch, parentAlpha);
	}
}
