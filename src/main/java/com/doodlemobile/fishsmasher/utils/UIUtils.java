package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIUtils {

	/**
	 * Centres the actor across the width of the reference; y is left as it is.
	 */
	public static void setXInMiddle(Actor actor, Actor reference) {
		actor.setX((reference.getWidth() - actor.getWidth()) / 2);
	}
}
