package com.doodlemobile.fishsmasher.level.ui;

import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

/**
 * The three stars of a level. At the start of a level the achieved ones simply show; after a
 * round they start shrunk to nothing, for the result to pop them in.
 */
public class Stars extends MyGroup {

	private static final float STEP = 96;

	protected Star[] mStars = new Star[3];

	public Stars() {
		for (int i = 0; i != mStars.length; ++i) {
			Star star = new Star();
			star.setAchieved(false);
			star.setPosition(i * STEP, i == 1 ? 20 : 0);
			mStars[i] = star;
			addActor(star);
		}
		setSize(STEP * 2 + mStars[2].getWidth(), mStars[1].getHeight() + 20);
	}

	public void setStarAchieved(int starNumbers, boolean begin) {
		for (int i = 0; i != mStars.length; ++i) {
			Star star = mStars[i];
			star.clearActions();
			star.setAchieved(i < starNumbers);
			star.setScale(i < starNumbers && !begin ? 0 : 1);
		}
	}
}
