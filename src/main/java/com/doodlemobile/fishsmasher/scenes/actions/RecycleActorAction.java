package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;

/**
 * Takes the actor off the stage and returns it to its pool.
 */
public class RecycleActorAction extends OnceAction {

	@Override
	public void act() {
		Actor recycled = actor;
		recycled.remove();
		Pools.free(recycled);
	}
}
