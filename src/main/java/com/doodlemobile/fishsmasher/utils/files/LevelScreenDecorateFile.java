package com.doodlemobile.fishsmasher.utils.files;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The layout of the level map, data/levelPath.json: the markers' x,y pairs of each map section in
 * level order, and the fogs the map designer placed. A layout the designer saved, in the app's own
 * storage, is read before the shipped one.
 */
public class LevelScreenDecorateFile {

	private static final String FILE = "data/levelPath.json";

	public static int[][] getLevelPath() {
		FileHandle saved = Gdx.files.local(FILE);
		FileHandle file = saved.exists() ? saved : Gdx.files.internal(FILE);
		JSONArray sections = JSONObject.parseObject(file.readString()).getJSONArray("path");
		int[][] path = new int[sections.size()][];
		for (int i = 0; i != path.length; ++i) {
			JSONArray section = sections.getJSONArray(i);
			path[i] = new int[section.size()];
			for (int j = 0; j != path[i].length; ++j) {
				path[i][j] = section.getIntValue(j);
			}
		}
		return path;
	}

	public static void saveData(int[] smallFogXY, int[] bigFogXY, int[][] path) {
		JSONObject data = new JSONObject();
		data.put("path", path);
		data.put("smallFog", smallFogXY);
		data.put("bigFog", bigFogXY);
		Gdx.files.local(FILE).writeString(data.toJSONString(), false);
	}
}
