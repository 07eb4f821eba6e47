package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Turns an actor to face the way it is about to fly.
 */
public class RotationAction {

	/**
	 * At once faces from (fromX, fromY) towards (toX, toY).
	 */
	public static Action rotation(float fromX, float fromY, float toX, float toY) {
		return Actions.rotateTo(MathUtils.atan2(toY - fromY, toX - fromX) * MathUtils.radiansToDegrees);
	}
}
