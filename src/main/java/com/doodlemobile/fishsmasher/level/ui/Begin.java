/*
 * Shows a level before it is played. start copies what it needs from a level record and sets
 * ArcadeState to that level. It then fills the title, stars, goal icons with counts and three
 * booster slots. The Play button runs play, which checks the lock, takes a life and charges shells
 * for each selected booster. play writes the bought boosters into the shared PreGamePurchasedProp
 * and opens the game screen. start must run before Play is tapped, since play uses the level and
 * lock it stored.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * Before a level: its goals, the best stars won there, and the boosters that can be taken in for
 * shells. Play spends a life and starts the level; with no life left, the lives shop opens
 * instead, and a locked level does not start.
 */
public class Begin extends AbstractContentWithLevel {

	/**
	 * Prop type codes from Rules.Arcade.getPreGamePropTypes that play maps onto
	 * PreGamePurchasedProp fields.
	 */
	private static final int PROP_ADD_MOVES = 1;
	private static final int PROP_COLORFUL_FISH = 5;
	private static final int PROP_GIFT = 7;
	/**
	 * The moves added to the level when the add-moves booster is bought.
	 */
	private static final int ADD_MOVES = 5;

	private final LevelStage mStage;
	private final Stars mStars = new Stars();
	private final MyGroup mGoals = new MyGroup();
	/**
	 * The three slots sit at x 90, 200 and 310. start expects getPreGamePropTypes to return at
	 * least this many types.
	 */
	private final Booster[] mBoosters = new Booster[3];
	private int mLevel;
	private boolean mUnlocked;

	public Begin(LevelStage stage) {
		super(stage);
		mStage = stage;
		mStars.setPosition((getWidth() - mStars.getWidth()) / 2, 560);
		addActor(mStars);
		mGoals.setPosition(0, 450);
		addActor(mGoals);
		for (int i = 0; i != mBoosters.length; ++i) {
			mBoosters[i] = new Booster();
			mBoosters[i].setPosition(90 + i * 110, 320);
			addActor(mBoosters[i]);
		}
		addButton("beginPlay", 220, new Runnable() {
			@Override
			public void run() {
				play();
			}
		});
	}

	/**
	 * The level of the record; the record itself may go back to its pool afterwards.
	 */
	public void start(PlayerLevelData data) {
		mLevel = data.mLevel;
		// A hidden level counts as unlocked whatever its record says.
		mUnlocked = data.mUnLocked || mLevel >= Rules.HiddenLevelStart;
		if (mLevel >= Rules.HiddenLevelStart) {
			showHiddenLevel();
		} else {
			showNormalLevel(mLevel);
		}
		// true keeps the won stars at full size instead of shrinking them for a pop-in.
		mStars.setStarAchieved(data.mStar, true);
		// The level is set before the goals are read, since they come from ArcadeState's per-level
		// fields.
		ArcadeState.setLevel(mLevel);
		// The previous level's goals are removed before this level's are added.
		mGoals.clear();
		for (int i = 0; i != ArcadeState.sRealTargetRoleNumber; ++i) {
			// Goals sit 90 apart and are centred as a row. With a width of 480 and two goals, x is
			// 150 and then 240; the icon goes 20 to the right of x and its count 30 to the right.
			float x = (getWidth() - ArcadeState.sRealTargetRoleNumber * 90) / 2 + i * 90;
			// Collect types count from 1, so type 1 takes the first targetFish entry.
			SimpleActor goal = new SimpleActor(GameSource.getInstance().gameUIAtlas
					.findRegion(GameSourceStrings.targetFish[ArcadeState.sCollectTypes[i] - 1]));
			goal.setPosition(x + 20, 30);
			mGoals.addActor(goal);
			Label count = new Label(String.valueOf(ArcadeState.sCollectTaskNumber[i]), new Label.LabelStyle(
					GameSource.getInstance().fontScore, Color.WHITE));
			count.setPosition(x + 30, 0);
			mGoals.addActor(count);
		}
		int[] types = Rules.Arcade.getPreGamePropTypes(mLevel);
		for (int i = 0; i != mBoosters.length; ++i) {
			mBoosters[i].setType(types[i]);
		}
	}

	private void play() {
		// A locked level ignores the tap, and the dialog stays open.
		if (!mUnlocked) {
			return;
		}
		// With no life to take, the lives shop opens in place of this dialog and no shells are
		// charged.
		if (!PersistenceHelper.ShopPersistenceHelper.consumeLive(1)) {
			close();
			mStage.showPurchaseLives();
			return;
		}
		PreGamePurchasedProp prop = PreGamePurchasedProp.getInstance();
		// PreGamePurchasedProp is one shared instance, so earlier picks are cleared before this
		// round's picks are written.
		prop.addMoves = 0;
		prop.omnipotentNumbers = 0;
		prop.giftNumbers = 0;
		for (Booster booster : mBoosters) {
			// Each selected booster is charged on its own. One the shells cannot cover is skipped,
			// boosters already paid stay bought, and the level starts either way.
			if (booster.mSelected && PersistenceHelper.ShopPersistenceHelper.consumeShell(
					ShopUtils.propWithShellPrice(booster.mType))) {
				if (booster.mType == PROP_ADD_MOVES) {
					prop.addMoves = ADD_MOVES;
				} else if (booster.mType == PROP_COLORFUL_FISH) {
					prop.omnipotentNumbers = 1;
				} else if (booster.mType == PROP_GIFT) {
					prop.giftNumbers = 1;
				}
			}
		}
		if (mLevel >= Rules.HiddenLevelStart) {
			mStage.recordHiddenLevelData(mLevel);
		}
		// The level is set again so ArcadeState holds it when the game screen opens.
		ArcadeState.setLevel(mLevel);
		close();
		DoodleGame.getInstance().showGameScreen(mLevel);
	}

	/**
	 * A booster slot: a tap selects or drops the booster; a locked slot does nothing.
	 */
	private static class Booster extends MyGroup {
		private final SimpleActor mIcon = new SimpleActor();
		private final Label mPrice = new Label("", new Label.LabelStyle(GameSource.getInstance().fontScore, Color.WHITE));
		private int mType;
		private boolean mSelected;

		Booster() {
			setSize(90, 90);
			addActor(mIcon);
			mPrice.setPosition(0, -30);
			mPrice.setFontScale(0.6f);
			addActor(mPrice);
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// An empty slot ignores taps. Otherwise a tap flips the selection: white for
					// chosen, gray for not.
					if (mType != AbstractProp.PROP_TYPE_NONE) {
						mSelected = !mSelected;
						mIcon.setColor(mSelected ? Color.WHITE : Color.GRAY);
					}
					super.clicked(event, x, y);
				}
			});
		}

		void setType(int type) {
			mType = type;
			// A new type always starts unselected, so picks do not carry over from an earlier
			// start.
			mSelected = false;
			mIcon.setTextureRegion(AbstractRealProp.getPropTextureRegion(type));
			// An empty slot shows white with no price.
			mIcon.setColor(type == AbstractProp.PROP_TYPE_NONE ? Color.WHITE : Color.GRAY);
			mPrice.setText(type == AbstractProp.PROP_TYPE_NONE ? "" : String.valueOf(ShopUtils.propWithShellPrice(type)));
		}
	}
}
