package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's texture atlases and font. Each field stays null until it is loaded: the menu atlas by
 * loadLoadingSource(), the rest one at a time by loadNext().
 */
public class GameSource {

	private static final GameSource INSTANCE = new GameSource();

	public TextureAtlas memuAtlas;
	public TextureAtlas levelUIAtlas;
	public TextureAtlas levelUIBGAtlas;
	public TextureAtlas buttonAtlas;
	public TextureAtlas gameUIAtlas;
	public TextureAtlas effectAtlas;
	public TextureAtlas fishAtlas;
	public BitmapFont fontScore;

	private int mLoaded;

	private GameSource() {
	}

	public static GameSource getInstance() {
		return INSTANCE;
	}

	/**
	 * The menu atlas, which the loading letters come from. Loading it again does nothing.
	 */
	public void loadLoadingSource() {
		if (memuAtlas == null) {
			memuAtlas = load("memuAtlas");
		}
	}

	/**
	 * Loads the next atlas, and the font last, so that the loading screen can draw between them.
	 * Returns true once everything is loaded.
	 */
	public boolean loadNext() {
		switch (mLoaded++) {
		case 0:
			levelUIAtlas = load("levelUIAtlas");
			break;
		case 1:
			levelUIBGAtlas = load("levelUIBGAtlas");
			break;
		case 2:
			buttonAtlas = load("buttonAtlas");
			break;
		case 3:
			gameUIAtlas = load("gameUIAtlas");
			break;
		case 4:
			effectAtlas = load("effectAtlas");
			break;
		case 5:
			fishAtlas = load("fishAtlas");
			break;
		case 6:
			fontScore = new BitmapFont(Gdx.files.internal("data/fontScore.fnt"), false);
			break;
		default:
			mLoaded = 7;
			return true;
		}
		return false;
	}

	private static TextureAtlas load(String name) {
		return new TextureAtlas(Gdx.files.internal("data/" + name + ".atlas"));
	}

	/**
	 * The fish of the given role, from fishAtlas.
	 */
	public TextureRegion getFishTextureRegion(int role) {
		return fishAtlas.findRegion("fish" + role);
	}

	/**
	 * One region a name, in the order of the names.
	 */
	public static TextureRegion[] fetchTextureRegions(TextureAtlas atlas, String[] names) {
		TextureRegion[] regions = new TextureRegion[names.length];
		for (int i = 0; i != names.length; ++i) {
			regions[i] = atlas.findRegion(names[i]);
		}
		return regions;
	}

	/**
	 * The frames of an animation: the regions named prefix with the indexes 0 to count - 1.
	 */
	public static TextureRegion[] fetchTextureRegions(TextureAtlas atlas, String prefix, int count) {
		TextureRegion[] regions = new TextureRegion[count];
		for (int i = 0; i != count; ++i) {
			regions[i] = atlas.findRegion(prefix, i);
		}
		return regions;
	}

	public static class TargetAssets {

		private static TextureRegion[] sTargetWrapper;

		/**
		 * The frames of the flash behind a collect slot, shared by every slot.
		 */
		public static TextureRegion[] getTargetWrapper() {
			if (sTargetWrapper == null) {
				sTargetWrapper = fetchTextureRegions(getInstance().gameUIAtlas, "targetWrapper", 4);
			}
			return sTargetWrapper;
		}
	}
}
