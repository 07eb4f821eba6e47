/*
 * updateWinningStar turns a score into a star count and a fill fraction, and draw paints the bar,
 * the fill and one star per threshold from them. The count lives in ArcadeState, so draw shows
 * what the last update stored.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The star bar: it fills with the score up to the three-star score, and the stars the score has
 * reached light up and count in ArcadeState.stars.
 */
public class RewardStars extends MyGroup {

	private static final float WIDTH = 200;

	private final TextureRegion mBar;
	private final TextureRegion mFill;
	private final TextureRegion mStarOff;
	private final TextureRegion mStarOn;
	private float mProgress;

	public RewardStars() {
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
		mBar = atlas.findRegion("starBar");
		mFill = atlas.findRegion("starFill");
		mStarOff = atlas.findRegion("starOff");
		mStarOn = atlas.findRegion("starOn");
		setSize(WIDTH, mBar.getRegionHeight());
	}

	/**
	 * Counts thresholds from the first, stopping at the first the score misses; with thresholds
	 * 1000, 2000, 3000 a score of 2500 gives 2 stars.
	 */
	public void updateWinningStar(int score) {
		int[] scores = ArcadeState.sStarScores;
		int stars = 0;
		while (stars < scores.length && score >= scores[stars]) {
			stars++;
		}
		ArcadeState.stars = stars;
		// Fraction of the last threshold reached, capped at 1: 2500 of 3000 fills 0.83 of the bar.
		mProgress = Math.min(1f, score / (float) scores[scores.length - 1]);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(mBar, getX(), getY(), WIDTH, getHeight());
		batch.draw(mFill, getX(), getY(), WIDTH * mProgress, getHeight());
		int[] scores = ArcadeState.sStarScores;
		for (int i = 0; i != scores.length; ++i) {
			TextureRegion star = i < ArcadeState.stars ? mStarOn : mStarOff;
			// Each star's right edge sits where the fill ends at that threshold's score; at 1000
			// of 3000 that is 66.7 pixels in.
			float x = getX() + WIDTH * scores[i] / scores[scores.length - 1] - star.getRegionWidth();
			batch.draw(star, x, getY() + (getHeight() - star.getRegionHeight()) / 2);
		}
		super.draw(batch, parentAlpha);
	}
}
