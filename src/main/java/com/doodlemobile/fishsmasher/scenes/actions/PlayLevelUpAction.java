package com.doodlemobile.fishsmasher.scenes.actions;

import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * The player's avatar has walked to the next level: it is unlocked, saved and made the current
 * level, the map takes touches again, and with mShowNext its Begin dialog opens.
 */
public class PlayLevelUpAction extends OnceAction {

	public Level mLevel;
	public LevelStage mLevelStage;
	public boolean mShowNext;

	@Override
	public void act() {
		PlayerLevelData data = mLevel.getPlayerLevelData();
		data.mUnLocked = true;
		PersistenceHelper.savePlayerLevel(data.mLevel, data.toString());
		mLevel.setCurrentLevel(true);
		mLevelStage.unlockScreen();
		if (mShowNext) {
			mLevelStage.showBegin();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mLevel = null;
		mLevelStage = null;
		mShowNext = false;
	}
}
