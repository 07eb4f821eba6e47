package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The bar over the board: the level, the moves left, the score with its stars, and the goals.
 */
public class ScoreTask extends MyGroup {

	private final Level mLevel = new Level();
	private final Moves mMoves = new Moves();
	private final Score mScore = new Score();
	private final RewardStars mRewardStars = new RewardStars();
	private Collects mCollects;

	public ScoreTask() {
		setSize(480, 160);
		mLevel.setPosition(0, 60);
		mMoves.setPosition(370, 50);
		mScore.setPosition(100, 0);
		mRewardStars.setPosition(140, 140);
		addActor(mScore);
		addActor(mLevel);
		addActor(mMoves);
		addActor(mRewardStars);
	}

	/**
	 * Sets the bar up for the level that ArcadeState holds.
	 */
	public void start(int level) {
		if (ArcadeState.mode == Rules.Mode.Mining) {
			mLevel.setBonusLevel();
		} else {
			mLevel.setLevel(level);
		}
		mMoves.setMoves(ArcadeState.remainingMoves);
		if (mCollects == null) {
			mCollects = new Collects(mScore, mRewardStars);
			mCollects.setPosition(26, 13);
			addActor(mCollects);
		} else {
			mCollects.update();
		}
		mRewardStars.updateWinningStar(ArcadeState.score);
	}

	public void decreaseMove(boolean inBonusTime) {
		mMoves.decreaseMove(inBonusTime);
	}

	/**
	 * Shows the moves left after moves were added outside the counter.
	 */
	public void updateMove() {
		mMoves.updateMoves();
	}

	public void playAddFiveMovesViaProp() {
		mMoves.playAddFiveMovesViaProp();
	}

	/**
	 * One fish of the role is collected, worth the score.
	 */
	public void achieve(int role, int score) {
		mCollects.achieve(role, 1, score);
	}

	public boolean allCompleted() {
		return mCollects.allCompleted();
	}

	/**
	 * The goal slot of the role that still wants fish, or null.
	 */
	public Actor getGoal(int role) {
		for (Actor actor : mCollects.getChildren()) {
			Collects.AbCollect goal = (Collects.AbCollect) actor;
			if (goal.getCollect() == role && !goal.isCompleted()) {
				return goal;
			}
		}
		return null;
	}
}
