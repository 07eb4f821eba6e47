package com.doodlemobile.fishsmasher.levelDesign;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.doodlemobile.fishsmasher.rules.Rules;

/**
 * The data of one level at a time, from data/levels.json: its cells, its predefined fish, the
 * roles of its fish, its moves, its goals and the scores of its stars. The calls without a level
 * answer for the level loaded last. The level editor changes levels here, and the levels it saved,
 * in the app's own storage, are read before the shipped ones.
 */
public class ProxyRules {

	private static final String FILE = "data/levels.json";

	private static JSONObject sLevels;
	private static JSONObject sLevel;
	private static int sLoaded = -1;

	public static void load(int level) {
		if (sLevels == null) {
			FileHandle saved = Gdx.files.local(FILE);
			sLevels = JSONObject.parseObject((saved.exists() ? saved : Gdx.files.internal(FILE)).readString());
		}
		if (level != sLoaded) {
			sLevel = sLevels.getJSONObject(String.valueOf(level));
			sLoaded = level;
		}
	}

	/**
	 * [u][v]: -1 a hole, else the cell's plies, walls and portal ends; all plain when the level
	 * gives none.
	 */
	public static byte[][] getCell(int level) {
		load(level);
		byte[][] cells = new byte[Rules.U][Rules.V];
		JSONArray data = sLevel.getJSONArray("cells");
		if (data != null) {
			for (int u = 0; u != Rules.U; ++u) {
				for (int v = 0; v != Rules.V; ++v) {
					cells[u][v] = data.getJSONArray(u).getByteValue(v);
				}
			}
		}
		return cells;
	}

	/**
	 * [u][v]: 0 for a random fish, else the role in the low byte and the type above it; null when
	 * the level gives none.
	 */
	public static int[][] getPredefineFishs(int level) {
		load(level);
		JSONArray data = sLevel.getJSONArray("fish");
		if (data == null) {
			return null;
		}
		int[][] fish = new int[Rules.U][Rules.V];
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				fish[u][v] = data.getJSONArray(u).getIntValue(v);
			}
		}
		return fish;
	}

	public static boolean isFishPredefined() {
		return sLevel.getBooleanValue("predefined");
	}

	/**
	 * The roles of the level's fish, packed with FishSmasherMathUtils.packComponentFish.
	 */
	public static int[] getComponent() {
		return ints("components");
	}

	public static int getMoves() {
		return sLevel.getIntValue("moves");
	}

	/** The roles to collect. */
	public static int[] getCollectTypes() {
		return ints("collect");
	}

	/** How many of each role to collect. */
	public static int[] getCollectNumbers() {
		return ints("numbers");
	}

	/** The scores of one, two and three stars. */
	public static int[] getStarScores() {
		return ints("stars");
	}

	/**
	 * The editor's layout of the level, played from now on.
	 */
	public static void setLevelData(int level, byte[][] cells, int[][] fish, boolean predefined, int[] components) {
		load(level);
		sLevel.put("cells", cells);
		sLevel.put("fish", fish);
		sLevel.put("predefined", predefined);
		if (components != null) {
			sLevel.put("components", components);
		}
	}

	/**
	 * Keeps every level as it is now, in the app's own storage.
	 */
	public static void save() {
		Gdx.files.local(FILE).writeString(sLevels.toJSONString(), false);
	}

	private static int[] ints(String name) {
		JSONArray array = sLevel.getJSONArray(name);
		if (array == null) {
			return null;
		}
		int[] values = new int[array.size()];
		for (int i = 0; i != values.length; ++i) {
			values[i] = array.getIntValue(i);
		}
		return values;
	}
}
