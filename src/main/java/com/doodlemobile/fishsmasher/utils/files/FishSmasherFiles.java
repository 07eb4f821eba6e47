package com.doodlemobile.fishsmasher.utils.files;

import com.badlogic.gdx.Gdx;

/**
 * Files the game writes.
 */
public class FishSmasherFiles {

	/** The composed picture of the Facebook friends' names and avatars, in the app's own storage. */
	public static String textureFilePath = Gdx.files.getLocalStoragePath() + "facebookFriends.png";
}
