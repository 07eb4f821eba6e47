/*
 * Caches one region per index in a static map, so only the first request for an index reads the
 * file from the internal assets.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;

/**
 * The full-screen background images, data/background/bg<index>.png, each loaded on first use.
 */
public class Backgrounds {

	private static final IntMap<TextureRegion> sBackgrounds = new IntMap<TextureRegion>();

	public static TextureRegion getBackground(int index) {
		TextureRegion background = sBackgrounds.get(index);
		if (background == null) {
			Texture texture = new Texture(Gdx.files.internal("data/background/bg" + index + ".png"));
			// Only the 480x800 top-left area of the texture becomes the region.
			background = new TextureRegion(texture, 0, 0, 480, 800);
			sBackgrounds.put(index, background);
		}
		return background;
	}
}
