package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Holds the one SpriteBatch that every stage draws with. It is made on first use, which must be on
 * the GL thread.
 */
public class CommonData {

	private static final CommonData INSTANCE = new CommonData();

	private SpriteBatch mSpriteBatch;

	private CommonData() {
	}

	public static CommonData getInstance() {
		return INSTANCE;
	}

	public SpriteBatch getSpriteBatch() {
		if (mSpriteBatch == null) {
			mSpriteBatch = new SpriteBatch();
		}
		return mSpriteBatch;
	}
}
