/*
 * Shows the level-complete dialog and records the result of the level just played. show() picks
 * one of two layouts from ArcadeState.mode. In Mining mode only the rewards panel and a
 * back-to-map button appear, and nothing is saved. In any other mode it saves the level data, then
 * shows stars, score, a share button and a next button. The flags betterPerformance, levelUp,
 * showNext and openNewHiddenLevel are set during show() and by the button listeners, then read by
 * hide() and the next-button handler to decide how DoodleGame shows the level-up screen.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.ui.FourAnkleSparkle;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public class Complete extends AbstractContentWithLevel {
	private  Stars mStars;
	private Actor mShare;
	private Actor mNext;
	private Actor mBackToMap;
	
	private Actor mTitle;
	private Rewards mRewards;

	
	/**
	 * Assigned only by saveLevelData from LevelStage.saveLevelData; when true, Rewards plays the
	 * new-high-score animation.
	 */
	private boolean betterPerformance = false;
	/**
	 * True once PersistenceHelper.savePlayerLevel reports a newly saved level; hide() then shows
	 * the level-up screen.
	 */
	private boolean levelUp = false;
	/**
	 * Tells the level-up screen whether to go straight on to the next level; only the next button
	 * sets it to true.
	 */
	private boolean showNext = false;
	private boolean openNewHiddenLevel = false;
	
	public Complete(LevelStage content) {
		super(content);
		initUI();
		initListeners();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Seconds since show() reset it to zero, compared against mStarAnimationTime.
		mStateTime += delta;
	}


	
	private float mStateTime;
	private float mStarAnimationTime;
	@Override
	public void show() {
		// Clears levelUp before saveLevelData, so each showing decides level-up afresh.
		reset();
		showNext = false;
		mStateTime = 0.0f;
		// The stars take 0.4 s each plus 0.4 s, so 3 stars give 1.6 s; Rewards.update uses the
		// same formula to delay the high-score pop-in.
		mStarAnimationTime = ArcadeState.stars * 0.4f +0.4f;
		super.show();
		if (ArcadeState.mode == Rules.Mode.Mining) {
			mRewards.update(false, false, false, ArcadeState.level);
			updateMining();
			showHiddenLevel();
			mRewards.setY(380.0f);
		} else {
			ArcadeState.log(true);
			mStars.setStarAchieved(ArcadeState.stars, false);

			// Must run before mRewards.update, because it sets the betterPerformance and levelUp
			// values that update uses for the shell reward and the high-score animation.
			saveLevelData();
			mRewards.update(betterPerformance, levelUp, true, ArcadeState.level);
			ArcadeState.ArcadeRecord.clearRecord(ArcadeState.level);
			showNormalLevel(ArcadeState.level);
			updateNormal();
			mRewards.setY(310.0f);
		}
	}
	
	@Override
	public boolean isShowAnimationFinished() {
		// The dialog counts as fully shown only when the base animation is done and the star
		// animation time has also passed.
		return super.isShowAnimationFinished() && mStarAnimationTime < mStateTime;
	}
	
	private void updateNormal() {
		mShare.setVisible(true);
		mStars.setVisible(true);
		mNext.setVisible(true);
		mTitle.setVisible(true);
		mBackToMap.setVisible(false);
	}

	private void updateMining() {
		mShare.setVisible(false);
		mStars.setVisible(false);
		mNext.setVisible(false);
		mTitle.setVisible(false);
		mBackToMap.setVisible(true);

	}

	@Override
	public void testShowDialog() {
		
	}
	
	/**
	 * ArcadeState.save builds the result, and the stage compares it with the stored record. When
	 * savePlayerLevel returns true, the current level advances to level + 1. The data object is
	 * freed at the end, so it must not be kept after this method.
	 */
	private void saveLevelData() {
		PlayerLevelData data = ArcadeState.save();
		LevelStage stage = (LevelStage)mContent;
		betterPerformance = stage.saveLevelData(data);
		openNewHiddenLevel = stage.openNewHiddenLevel();
		if (!levelUp) {
			levelUp = PersistenceHelper.savePlayerLevel(ArcadeState.level, data.toString());
			if (levelUp) {
				PersistenceHelper.saveCurrentLevel(ArcadeState.level+1);
			}
		}
		PlayerLevelData.free(data);
	}
	
	private void initUI() {
		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		mTitle = new SimpleActor(atlas.findRegion("complete_complete"));
		// Centers horizontally: x = (dialog width - title width) / 2; the same pattern is used for
		// the rewards panel and the stars.
		mTitle.setPosition((getWidth() - mTitle.getWidth())/2.0f, 600.0f);
		this.addActor(mTitle);
		

		
		mRewards = new Rewards();
		mRewards.setPosition((getWidth() - mRewards.getWidth())/2.0f, 310.0f);
		this.addActor(mRewards);

		mStars = new CompleteStars();
		mStars.setPosition((getWidth() - mStars.getWidth())/2.0f, 480.0f);
		this.addActor(mStars);
				
		TextureAtlas atlas2 = GameSource.getInstance().buttonAtlas;
		
		
	
		mShare = new SimpleButton(atlas2, "shareFacebookDown", "shareFacebookUp");
		mShare.setPosition(65.0f, 220.0f);
		this.addActor(mShare);

		
		mBackToMap = new SimpleButton(atlas2, "backToMapDown", "backToMapUp").addVibrateAction();
		mBackToMap.setPosition(100.0f, 250.0f);
		this.addActor(mBackToMap);
		
		
		mNext = new SimpleButton(atlas2, "complete_nextDown", "complete_nextUp").addVibrateAction();
		mNext.setPosition(210.0f, 220.0f);
		this.addActor(mNext);
	
		
		// The high score actors are added to this dialog, so they need it set up first
		mRewards.initRewardActors();
	}
	
	private void reset() {
		levelUp = false;
		showNext = false;
		openNewHiddenLevel = false;
	}
	
	@Override
	public void hide(boolean immediate) {
		super.hide(immediate);
		// Only a newly saved level shows the level-up screen here; showNext, set beforehand by the
		// button handlers, tells it whether to continue.
		if (levelUp) {
			DoodleGame.getInstance().showLevelUp(levelUp, showNext);
		}
	}
	
	private void initListeners() {
		mShare.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().publishFeedDialog(1, ArcadeState.level);
				super.clicked(event, x, y);
			}
		});
		
		mNext.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The level is incremented before the check, so finishing level
				// Rules.MaxNormalLevel makes it exceed the limit and opens the all-levels-complete
				// dialog instead, with both flags cleared.
				ArcadeState.level ++;
				if (ArcadeState.mode != Rules.Mode.Mining && ArcadeState.level > Rules.MaxNormalLevel) {
					close();
					levelUp = false;
					showNext = false;
					LevelStage.getInstance().showCompleteAllLevel();
				} else {
					ArcadeState.setLevel(ArcadeState.level);
					// A newly opened hidden level stops the game from going straight on to the
					// next level.
					if (!openNewHiddenLevel) {
						showNext = true;
					} else {
						showNext = false;
					}
					close();
					// Without a level-up, this handler shows the level-up screen itself, so the
					// next-level flow still runs through it.
					if (!levelUp) {
						DoodleGame.getInstance().showLevelUp(levelUp, showNext);
					}
					super.clicked(event, x, y);
				}
				
			}
		
		});
		
		this.setCloseListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing never goes on to a next level. AbstractContent's own listener on the
				// close button already closes the dialog.
				showNext = false;
				super.clicked(event, x, y);
			}
		
		});
		
		mBackToMap.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Going back to the map never continues to the next level.
				showNext = false;
				close();
				super.clicked(event, x, y);
			}
		
		});
	}

	
	/**
	 * Panel showing the score and the perl and shell rewards. It implements Runnable so the
	 * high-score action sequence can play a sound at its end through Actions.run(this).
	 */
	public class Rewards extends MyGroup implements Runnable {
		private SimpleActor mRewardShell;
		private SimpleActor mRewardPerl;
		
		private Actor mRewardsDesc;
		private Actor mScoreDesc;
		
		private Actor mNewHighScore;
		private Actor mNewHighScoreDecorator;
		
		private Label mScore;
		private Label mRewardShellLabel;
		private Label mRewardPerlLabel;

		public Rewards() {
			initUI();
		}
		
		/**
		 * The high-score image and its sparkle are added to the enclosing Complete rather than to
		 * this group, so their positions are in dialog coordinates. This must be called before
		 * update, which uses both actors.
		 */
		public void initRewardActors() {
			TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
			mNewHighScore = new Image(atlas.findRegion("complete_newHighScore"));
			mNewHighScore.setPosition(340.0f, 395.0f);
			mNewHighScore.setOrigin(mNewHighScore.getWidth()/2.0f, mNewHighScore.getHeight()/2.0f);
			Complete.this.addActor(mNewHighScore);
			
			mNewHighScoreDecorator = new FourAnkleSparkle();
			Complete.this.addActor(mNewHighScoreDecorator);
			mNewHighScoreDecorator.setOrigin(mNewHighScoreDecorator.getWidth()/2.0f, mNewHighScoreDecorator.getHeight()/2.0f);
			// Endless loop of 0.8 s: rotate 100 degrees while fading in over 0.4 s, then another
			// 100 degrees while fading out.
			mNewHighScoreDecorator.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateBy(100.0f, 0.4f), Actions.fadeIn(0.4f)), Actions.parallel(Actions.rotateBy(100.0f, 0.4f), Actions.fadeOut(0.4f)))));
			mNewHighScoreDecorator.setPosition(365.0f, 440.0f);
		}
		
		private void initUI() {
			TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
			SimpleActor background = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("complete_leveldata"));
			setSize(background.getWidth(), background.getHeight());
			addActor(background);
			
			mScoreDesc = new SimpleActor(atlas.findRegion("complete_score"));
			mScoreDesc.setPosition(30.0f, 90.0f);
			addActor(mScoreDesc);
						
			mRewardsDesc = new SimpleActor(atlas.findRegion("complete_reward"));
			mRewardsDesc.setPosition(30.0f, 40.0f);
			addActor(mRewardsDesc);
			
			mRewardPerl = new SimpleActor(atlas.findRegion("perl"));
			mRewardPerl.setPosition(150.0f, 35.0f);
			addActor(mRewardPerl);
			
			mRewardShell = new SimpleActor(atlas.findRegion("shell"));
			mRewardShell.setPosition(250.0f, 35.0f);
			addActor(mRewardShell);
			
			
			BitmapFont font = GameSource.getInstance().fontScore;
			Label.LabelStyle style = new Label.LabelStyle(font, Color.BLUE);
			mScore = new Label("", style);
			mScore.setFontScale(0.8f);
			mScore.setSize(200.0f, 50.0f);
			mScore.setAlignment(Align.left);
			
			mScore.setPosition(150.0f, 79.0f);
			
			mRewardShellLabel = new Label("", style);	
			mRewardShellLabel.setFontScale(0.8f);
			mRewardShellLabel.setPosition(200.0f, 48.0f);
			mRewardShellLabel.setSize(200.0f, 50.0f);
			mRewardShellLabel.setAlignment(Align.left);	
			
			mRewardPerlLabel = new Label("", style);		
			mRewardPerlLabel.setFontScale(0.8f);
			mRewardPerlLabel.setPosition(200.0f, 48.0f);
			mRewardPerlLabel.setSize(200.0f, 50.0f);
			mRewardPerlLabel.setAlignment(Align.left);		
			
			addActor(mScore);
			
			addActor(mRewardPerlLabel);
			addActor(mRewardShellLabel);		
		}
		
		/**
		 * In normal mode, only the score and the shell reward from ShopUtils are shown; otherwise
		 * the perl and shell counts collected in the level are shown. The rewards are added to
		 * persistent storage on every call, so calling twice adds them twice.
		 */
		public void update(boolean betterPerformance, boolean levelUp, boolean normal, int level) {
			int rewardPerl = 0;
			int rewardShell = 0;
			if (normal) {
				this.mScoreDesc.setVisible(true);
				
				this.mScore.setVisible(true);
				this.mScore.setText(""+ArcadeState.score);
				this.mRewardsDesc.setPosition(30.0f, 40.0f);
				
				this.mRewardPerl.setVisible(false);
				this.mRewardPerlLabel.setVisible(false);
				
				this.mRewardShell.setVisible(true);
				this.mRewardShellLabel.setVisible(true);
				
				rewardShell = ShopUtils.completeRewardWithShell(level, ArcadeState.stars, levelUp);
				this.mRewardShellLabel.setText(String.valueOf(rewardShell));
				this.mRewardShell.setPosition(150.0f, 35.0f);
				this.mRewardShellLabel.setPosition(190.0f, 25.0f);
				
				mNewHighScore.setVisible(false);
				if (betterPerformance) {
					mNewHighScore.clearActions();
					// Alpha 0, so the later fadeIn brings it from invisible to opaque.
					mNewHighScore.setColor(1.0f, 1.0f, 1.0f, 0.0f);
					mNewHighScoreDecorator.setVisible(true);
					// Wait until the star animation has finished before popping in
					float delay = 0.4f + ArcadeState.stars * 0.4f;
					// Scales to 3x at once, waits, becomes visible, fades in over 0.2 s, then
					// shrinks to 2x in 0.07 s and 1x in 0.03 s before run() plays the sound; with
					// 2 stars the wait is 0.4 + 2 × 0.4 = 1.2 s.
					mNewHighScore.addAction(Actions.sequence(Actions.sequence(Actions.scaleTo(3.0f, 3.0f), Actions.delay(delay), Actions.visible(true)), 
							Actions.fadeIn(0.2f),
							Actions.scaleTo(2.0f, 2.0f, 0.07f), Actions.scaleTo(1.0f, 1.0f, 0.03f),
							Actions.run(this)));
				} else {
					mNewHighScoreDecorator.setVisible(false);
				}
			
			} else {
				this.mScoreDesc.setVisible(false);
				this.mScore.setVisible(false);
				this.mRewardsDesc.setPosition(30.0f, 70.0f);
				mNewHighScore.clearActions();
				mNewHighScore.setVisible(false);
				mNewHighScoreDecorator.setVisible(false);
				
				mRewardPerl.setPosition(150.0f, 65.0f);
				mRewardPerlLabel.setPosition(190.0f, 55.0f);
				
				mRewardShell.setPosition(250.0f, 65.0f);
				mRewardShellLabel.setPosition(290.0f, 55.0f);
				
				this.mRewardPerl.setVisible(true);
				this.mRewardPerlLabel.setVisible(true);
				
				this.mRewardShell.setVisible(true);
				this.mRewardShellLabel.setVisible(true);
				
				// Index 0 holds the perl count and index 1 the shell count.
				rewardPerl = ArcadeState.sAccomplishedCollectNumber[0];
				rewardShell = ArcadeState.sAccomplishedCollectNumber[1];
				
				this.mRewardShellLabel.setText(String.valueOf(rewardShell));
				this.mRewardPerlLabel.setText(String.valueOf(rewardPerl));
			}
			
			// Only positive counts are written to storage.
			if (rewardShell > 0) {
				PersistenceHelper.ShopPersistenceHelper.addShellNumber(rewardShell);
			}
			
			if (rewardPerl > 0) {
				PersistenceHelper.ShopPersistenceHelper.addPerlNumber(rewardPerl);
			}
			
		}

		@Override
		public void run() {
			SoundSource.getInstance().playS_newscore();
		}
	}
	
}
