/*
 * Base for full-screen 480x800 dialogs that drop in from y 800 to 0, bounce up to 50 and settle
 * back at 0, taking 0.2 s per step and 0.6 s in all. An optional Mask is created lazily and put at
 * child index 0 so it draws beneath the dialog content.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public abstract class AbstractWarning extends MyGroup implements InterDialog {

	private AbstractFishSmasherStage mAbstractFarmStage;
	private Mask mMask;
	
	public AbstractWarning(AbstractFishSmasherStage farmStage) {
		mAbstractFarmStage = farmStage;
		this.setSize(480, 800);
	}
	
	/**
	 * remove mask only
	 */
	public void removeMask() {
		// The null check covers dialogs that never called addMask.
		if (mMask != null) {
			removeActor(mMask);
		}
	}
	
	/**
	 * add mask at index 0;
	 */
	public void addMask() {
		if (mMask == null) {
			mMask = new Mask();
		}
		// Index 0 draws first, behind all content; calling addMask again reuses the same Mask
		// instance.
		addActorAt(0, mMask);
	}
	
	@Override
	public void show() {
		// Starts one full screen height above, so the first 0.2 s move drops the dialog into view.
		setPosition(0, 800);
		float duration = 0.2f;
		addAction(Actions.sequence(Actions.moveTo(0,  0, duration),
				Actions.moveTo(0, 50, duration),Actions.moveTo(0, 0, duration)));
	}

	@Override
	public boolean isShowAnimationFinished() {
		return (getActions().size <= 0);
	}

	@Override
	public void hide(boolean immediate) {
		this.clearActions();
		this.remove();
	}

	@Override
	public void close() {
		mAbstractFarmStage.hide(AbstractWarning.this);
		// Unlike hide, close leaves running actions in place; isShowAnimationFinished may still
		// report false afterwards.
		this.remove();
	}
}
