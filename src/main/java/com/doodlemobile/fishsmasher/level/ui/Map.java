package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * The sea the levels lie on: seven sections of 480 x 880 stacked from the bottom, each of its own
 * colour.
 */
public class Map extends Actor {

	private static final int SECTIONS = 7;
	private static final float SECTION_HEIGHT = 880;
	private static final Color[] COLORS = {new Color(0.1f, 0.3f, 0.6f, 1), new Color(0.1f, 0.4f, 0.5f, 1),
			new Color(0.2f, 0.4f, 0.7f, 1), new Color(0.3f, 0.5f, 0.7f, 1), new Color(0.1f, 0.5f, 0.4f, 1),
			new Color(0.2f, 0.3f, 0.5f, 1), new Color(0.1f, 0.2f, 0.4f, 1)};

	private final TextureRegion mSection;

	public Map() {
		mSection = GameSource.getInstance().levelUIBGAtlas.findRegion("mapSection");
		setSize(480, SECTIONS * SECTION_HEIGHT);
		setTouchable(Touchable.disabled);
	}

	/** The y of a section, counted from the bottom section 0. */
	public float getBaseY(int section) {
		return section * SECTION_HEIGHT;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i != SECTIONS; ++i) {
			Color color = COLORS[i];
			batch.setColor(color.r, color.g, color.b, parentAlpha);
			batch.draw(mSection, getX(), getY() + getBaseY(i), getWidth(), SECTION_HEIGHT);
		}
		batch.setColor(Color.WHITE);
	}
}
