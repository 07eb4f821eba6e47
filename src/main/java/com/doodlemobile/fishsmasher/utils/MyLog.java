/*
 * Writes a message to the libGDX application log under tag FishSmasher.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.Gdx;

public class MyLog {

	public static void log(String msg) {
		Gdx.app.log("FishSmasher", msg);
	}
}
