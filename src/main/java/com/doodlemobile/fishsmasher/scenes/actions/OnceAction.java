package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs act() once and is then complete. A parent that calls it again gets no second run until the
 * action is restarted, as a repeating parent does after each completion, or is given to an actor.
 */
public abstract class OnceAction extends Action {

	private boolean mDone;

	public abstract void act();

	@Override
	public boolean act(float delta) {
		if (!mDone) {
			mDone = true;
			act();
		}
		return true;
	}

	@Override
	public void restart() {
		mDone = false;
	}

	@Override
	public void setActor(Actor actor) {
		super.setActor(actor);
		if (actor != null) {
			mDone = false;
		}
	}
}
