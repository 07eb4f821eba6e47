/*
 * Runs the level-select map as a single scene2d stage, built once and shared through getInstance.
 * It lays out normal and hidden level markers over a vertically scrolling map, using persisted
 * player data and per-segment path coordinates. It manages dialog contents as a stack: show pushes
 * onto mHistory and hides the previous content, and hide pops back to the one before. The mLock
 * counter makes touch and key input do nothing while animations such as the avatar move or a
 * hidden-level unlock run, so each lockScreen needs a matching unlockScreen. The inner LevelLayer
 * places markers and decorations, reveals hidden levels by total stars, and supports design-time
 * fog editing through keys and drag listeners.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.ServerTime;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.Bubble;
import com.doodlemobile.fishsmasher.level.decorate.widget.Ghost;
import com.doodlemobile.fishsmasher.level.decorate.widget.Lantern;
import com.doodlemobile.fishsmasher.level.decorate.widget.Ripple;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationAction;
import com.doodlemobile.fishsmasher.level.decorate.widget.SeaGull;
import com.doodlemobile.fishsmasher.level.decorate.widget.SmokeWrapper;
import com.doodlemobile.fishsmasher.level.decorate.widget.SnowWrapper;
import com.doodlemobile.fishsmasher.level.decorate.widget.ToxicSubstance;
import com.doodlemobile.fishsmasher.level.decorate.widget.Windmill;
import com.doodlemobile.fishsmasher.level.shop.DefaultPurchaseScroll;
import com.doodlemobile.fishsmasher.level.shop.PurchaseLives;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.Avatars;
import com.doodlemobile.fishsmasher.level.ui.Begin;
import com.doodlemobile.fishsmasher.level.ui.Complete;
import com.doodlemobile.fishsmasher.level.ui.CompleteAllLevel;
import com.doodlemobile.fishsmasher.level.ui.DailyBonus;
import com.doodlemobile.fishsmasher.level.ui.FacebookInvite;
import com.doodlemobile.fishsmasher.level.ui.FacebookReceiveAskfor;
import com.doodlemobile.fishsmasher.level.ui.FacebookReceiveLife;
import com.doodlemobile.fishsmasher.level.ui.FacebookSendAskfor;
import com.doodlemobile.fishsmasher.level.ui.FacebookSendLife;
import com.doodlemobile.fishsmasher.level.ui.FacebookShare;
import com.doodlemobile.fishsmasher.level.ui.FacebookShareReward;
import com.doodlemobile.fishsmasher.level.ui.Fail;
import com.doodlemobile.fishsmasher.level.ui.FailNoStars;
import com.doodlemobile.fishsmasher.level.ui.FailureLead;
import com.doodlemobile.fishsmasher.level.ui.FullLifeNotification;
import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.level.ui.LevelExtras;
import com.doodlemobile.fishsmasher.level.ui.LevelSetting;
import com.doodlemobile.fishsmasher.level.ui.LimitedTimeOfferDialogCountDown;
import com.doodlemobile.fishsmasher.level.ui.Map;
import com.doodlemobile.fishsmasher.level.ui.OpenNewHiddenLevel;
import com.doodlemobile.fishsmasher.level.ui.Rate;
import com.doodlemobile.fishsmasher.level.ui.WrapAvatar;
import com.doodlemobile.fishsmasher.levelDesign.LevelDesignScreen;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.actions.PlayLevelUpAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.IntDate;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.Point;
import com.doodlemobile.fishsmasher.utils.files.LevelScreenDecorateFile;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class LevelStage extends AbstractFishSmasherStage {
	/**
	 * Texts for the two design toggle labels; the label shows the mode or fog action that
	 * currently applies.
	 */
	private static final String NormalMode = "Normal Mode";
	private static final String DesignMode = "Design Mode";
	private static final String ShowFog = "Show Fog";
	private static final String HideFog = "Hide Fog";

	/**
	 * Height that LevelLayer's constructor adds to itself for each map segment.
	 */
	private static final int sSingleMapHeight = 880;

	/**
	 * Total stars over levels 1 to 160 needed to reveal each hidden level, indexed by hidden
	 * serial. For example, serial 0 appears at 40 stars and serial 6 at 335.
	 */
	private static final int[] triggerHiddenStars = { 40, 95, 145, 195, 255,
			295, 335 };
	/**
	 * Position of each hidden-level marker inside its own map segment, indexed by serial;
	 * addHiddenLevel adds the segment's base Y.
	 */
	private static final Point[] hiddenLevelPosition = {
			new Point(110, 320),
			new Point(90, 290),
			new Point(150, 450),
			new Point(280, 80),
			new Point(70, 210),
			new Point(275, 640),
			new Point(180, 280)

	};

	/**
	 * One int array per map segment, holding x,y pairs for that segment's normal levels.
	 * PathListener edits it in place, and the design label writes it out through saveData.
	 */
	private static final int[][] path = LevelScreenDecorateFile.getLevelPath();

	/**
	 * Created eagerly when the class loads; getInstance builds a new stage only if this is null.
	 */
	private static LevelStage INSTANCE = new LevelStage();

	private Label mHideFogLabel;
	private Label designMode;

	/**
	 * Lock depth: while it is above zero, touchDown consumes every touch and keyDown handles no
	 * key.
	 */
	private int mLock;
	/**
	 * When true, clicking a level opens the design screen instead of the Begin dialog.
	 */
	private boolean levelDesignMode = false;
	/**
	 * Fog visibility as last set by HideFogListener; it flips on each click.
	 */
	private boolean showHideFog = false;
	/**
	 * Enables the fog editing keys in keyDown, stops updateFog from fading fog out, and makes the
	 * design label save the layout instead of toggling modes.
	 */
	private boolean designMap = false;
	/**
	 * Stack of shown contents; hide pops the last entry and shows it again. The same content can
	 * appear in it more than once.
	 */
	private final Array<AbstractContent> mHistory = new Array<AbstractContent>();

	private Group mMapContent;
	private ScrollPane mapScrollPane;
	/**
	 * The content on top, or null when only the map is active; back-key handling depends on it.
	 */
	private AbstractContent mCurrent;

	/**
	 * These contents are built in the constructor. The complete-all, failure-lead, rate, share,
	 * share-reward, full-life, hidden-level description and daily bonus dialogs are built on first
	 * use instead.
	 */
	private AbstractContent mSetting;
	private AbstractContent mFailed;
	private AbstractContent mFailNoStar;
	private AbstractContent mComplete;
	private AbstractContent mCompleteAllLevel;
	private LevelExtras mLevelExtras;
	private AbstractContent mFailureLead;
	/**
	 * Kept parallel to mPlayerLevelDatas. moveAvatar looks up a level by its number minus one.
	 */
	private Level[] mLevels;
	private HiddenLevel[] mHiddenLevels;
	private DailyBonus mDailyBonusClaim;
	private LimitedTimeOfferDialogCountDown mLimitedTimeOffer;
	private PlayerLevelData[] mPlayerLevelDatas;
	/**
	 * Hidden-level data indexed by serial; addHiddenLevel fills in each entry's level number.
	 */
	private PlayerLevelData[] mPlayerHiddenLevelDatas;
	private FullLifeNotification mFullLifeNotification;
	private OpenNewHiddenLevel mSecretLevelDescription;

	private AbstractContent mRateStar;
	private AbstractContent mFacebookInvite;
	private AbstractContent mFacebookReceiveAskfor;
	private AbstractContent mFacebookSendAskfor;
	private AbstractContent mFacebookShare;
	private AbstractContent mFacebookShareReward;
	private AbstractContent mFacebookReceiveLife;
	private AbstractContent mFacebookSendLife;

	private DefaultPurchaseScroll mShop;
	private AbstractContent mPurchaseLives;
	private LevelLayer mLevelLayer;
	private Begin mBegin;


	/**
	 * initMap must run first, because adjustMapPosition and showDailyBonus rely on mLevels and
	 * mLevelLayer. Scene2d draws actors in the order they are added, so the map sits under
	 * everything added later.
	 */
	private LevelStage() {
		initMap();
		initLevelExtras();
		initBegin();
		initComplete();
		initFailed();
		initFailNoStar();
		initSetting();
		initShop();
		initPurchaseLives();
		initFacebookReceiveAskfor();
		initFacebookReceiveLife();
		initFacebookSend();
		initFacebookSendAskfor();
		initFacebookInvite();
		// Scrolls the map to the level flagged as current, after every overlay has been added.
		adjustMapPosition();
		// With false, nothing shows on a first login. Otherwise this first call only builds the
		// dialog when server time is invalid or the day check sets the same-day flag.
		showDailyBonus(false);	
	}
	
	/**
	 * Finds the marker whose number matches data.mLevel, lets the stored data keep the better
	 * result, and redraws the marker. Returns saveBetterPerformance's result, or false when no
	 * normal level matches, for example for a hidden level number.
	 */
	public boolean saveLevelData(PlayerLevelData data) {
		boolean hasStar = false;
		for (int i = 0; i != mLevels.length; ++i) {
			if(data.mLevel == mLevels[i].getLevel()) {
				hasStar = mPlayerLevelDatas[i].saveBetterPerformance(data);
				mLevels[i].update();
				break;
			}
		}
		return hasStar;
	}
	
	/**
	 * Reports whether some hidden marker is still invisible although its star threshold is met; it
	 * changes nothing.
	 */
	public boolean openNewHiddenLevel() {
		return mLevelLayer.openNewHiddenLevel();
	}

	public static LevelStage getInstance() {
		if (INSTANCE == null)
			INSTANCE = new LevelStage();

		return INSTANCE;
	}

	/**
	 * Builds the scroll pane, the map, the level markers and the layer that holds them. The layer
	 * is added after the map so it draws above it.
	 */
	private void initMap() {
		mMapContent = new MyGroup();

		mapScrollPane = new ScrollPane(mMapContent);
		// The pane is 1040 high and placed at y -120, so its bottom 120 pixels lie below the
		// stage. Overscroll is enabled only vertically.
		mapScrollPane.setSize(480, 1040);
		mapScrollPane.setOverscroll(false, true);
		mapScrollPane.setupOverscroll(120, 30, 200);
		mapScrollPane.setPosition(0, -120);

		Map map = new Map();
		mMapContent.addActor(map);
		mMapContent.setSize(map.getWidth(), map.getHeight());

		// Both arrays must hold at least Rules.MaxNormalLevel and seven entries, because the loops
		// below index them directly.
		mPlayerLevelDatas = PersistenceHelper.getPlayerLevelDatasAsObject();
		mPlayerHiddenLevelDatas = PersistenceHelper
				.getPlayerHiddenLevelDatasAsObject();

		mLevels = new Level[Rules.MaxNormalLevel];
		int currentLevel = PersistenceHelper.getCurrentLevel();
		for (int i = 0; i != mLevels.length; ++i) {
			Level level = new Level(mPlayerLevelDatas[i]);
			mLevels[i] = level;
			// Only the marker whose number equals the saved current level is flagged. If none
			// matches, no level is current and adjustMapPosition leaves the scroll unchanged.
			if (currentLevel == mPlayerLevelDatas[i].mLevel) {
				level.setCurrentLevel(true);
			}
		}

		mHiddenLevels = new HiddenLevel[LevelLayer.TOTAL_HIDDEN_LEVEL];
		for (int i = 0; i != mHiddenLevels.length; ++i) {
			mHiddenLevels[i] = new HiddenLevel(this, i);
		}

		// LevelLayer reads each marker's current flag, so it must be built after the loop above.
		mLevelLayer = new LevelLayer(mLevels, mHiddenLevels, map);
		mMapContent.addActor(mLevelLayer);
		addActor(mapScrollPane);
	}

	/**
	 * Adds the extras overlay above the map. The countdown widget is built here only while the
	 * persisted offer period is still running.
	 */
	private void initLevelExtras() {
		LevelExtras levelExtras = new LevelExtras(this);
		addActor(levelExtras);
		mLevelExtras = levelExtras;

		if (PersistenceHelper.isDurationLimitedTimeOffer()) {
			LimitedTimeOfferDialogCountDown limitedTimeOffer = new LimitedTimeOfferDialogCountDown(
					this);
			mLimitedTimeOffer = limitedTimeOffer;
			mLevelExtras.createLimitedTimeOffer(limitedTimeOffer);
		}
	}

	/**
	 * Starts the offer at most once: only when neither the begin flag nor the finished flag is
	 * stored. It saves the begin flag and the start time, flushes the preferences, then shows the
	 * dialog as the first showing. Returns false otherwise, so showLevel moves on to the rate
	 * prompt.
	 */
	public boolean startLimitedTimeOffer() {
		boolean started = true;
		Preferences prefs = PersistenceHelper.getPlatformDataSharedPreferences();
		boolean isLimitedTimeOfferFinished = PersistenceHelper
				.getLimitedTimeOfferFinished(prefs);
		boolean isLimitedTimeOfferBegin = PersistenceHelper
				.getLimitedTimeOfferBegin(prefs);

		if (!isLimitedTimeOfferBegin && !isLimitedTimeOfferFinished) {
			LimitedTimeOfferDialogCountDown limitedTimeOffer = new LimitedTimeOfferDialogCountDown(
					this);
			mLimitedTimeOffer = limitedTimeOffer;
			PersistenceHelper.saveLimitedTimeOfferBegin(prefs, true);
			long now = PersistenceHelper.initLimitedTimeOfferInitTime(prefs);
			mLevelExtras.createLimitedTimeOffer(limitedTimeOffer, now);
			prefs.flush();
			showLimitedTimeOffer(true);
		} else {
			started = false;
		}

		return started;
	}

	private void initBegin() {
		mBegin = new Begin(this);
	}

	private void initFacebookReceiveAskfor() {
		mFacebookReceiveAskfor = new FacebookReceiveAskfor(this);
	}

	private void initFacebookReceiveLife() {
		mFacebookReceiveLife = new FacebookReceiveLife(this);
	}

	private void initFacebookSend() {
		mFacebookSendLife = new FacebookSendLife(this);
	}

	private void initFacebookSendAskfor() {
		mFacebookSendAskfor = new FacebookSendAskfor(this);
	}

	private void initFacebookInvite() {
		mFacebookInvite = new FacebookInvite(this);
	}

	private void initComplete() {
		mComplete = new Complete(this);
	}

	private void initFailed() {
		mFailed = new Fail(this);
	}

	private void initFailNoStar() {
		mFailNoStar = new FailNoStars(this);
	}

	private void initSetting() {
		mSetting = new LevelSetting(this);
	}

	private void initShop() {
		mShop = new DefaultPurchaseScroll(this);
	}

	private void initPurchaseLives() {
		mPurchaseLives = new PurchaseLives(this);
	}

	/**
	 * Lock calls nest: two lockScreen calls need two unlockScreen calls before input works again.
	 */
	public void lockScreen() {
		++mLock;
	}

	public void unlockScreen() {
		--mLock;
	}

	/**
	 * Runs after a level ends. It first lets a newly earned hidden level play its unlock, which
	 * also scrolls the map. On a level-up it moves the avatar from the current marker to the next
	 * one, or shows the all-levels dialog when the current marker is the last. Without a level-up
	 * it reopens Begin, unless a hidden level just opened.
	 */
	public void onCompleteLevel(boolean levelUp, boolean showNext) {
		boolean openNewHiddenLevel = mLevelLayer.updateHiddenLevel();
		if (levelUp) {
			for (int i = 0; i != mLevels.length; ++i) {
				if (mLevels[i].isCurrentLevel()) {
					Level currentLevel = mLevels[i];
					if (i < mLevels.length - 1) {
						int nextLevel = mLevels[i + 1].getLevel();
						// Input stays blocked from here until a matching unlockScreen; the avatar
						// move runs during this time.
						getInstance().lockScreen();
						// The follow-up dialog is suppressed when a hidden level opened, so the
						// unlock animation is not covered.
						mLevelLayer.moveAvatar(nextLevel, !openNewHiddenLevel && showNext);
						// Any failure while recording the new level is swallowed, so the level-up
						// still completes.
						try {
							DoodleGame.getInstance().saveFBLevel(
									String.valueOf(nextLevel));
						} catch(Throwable t) {
						}
						if(!openNewHiddenLevel) {
							// This runs before the old marker loses its current flag, so it
							// scrolls to the level just completed. It is skipped when the
							// hidden-level scroll already moved the map.
							adjustMapPosition();
						}
					} else {
						showCompleteAllLevel();
					}
					if(currentLevel != null) {
						currentLevel.setCurrentLevel(false);
					}
					break;
				}
			}
		} else {
			if(showNext && !openNewHiddenLevel) {
				showBegin();
			}
		}
	}

	/**
	 * Scroll offset is layer height minus marker Y minus 400, clamped to the range 0 to height.
	 * For example, with height 2640 and marker Y 300 the offset is 1940. A marker higher on the
	 * map gives a smaller offset, which scrolls nearer the top.
	 */
	private void adjustMapPosition() {
		for (int i = 0; i != mLevels.length; ++i) {
			if (mLevels[i].isCurrentLevel()) {
				float pos = mLevelLayer.getHeight() - mLevels[i].getY() - 400;
				if (pos <= 0) {
					pos = 0;
				} else if (pos >= mLevelLayer.getHeight()) {
					pos = mLevelLayer.getHeight();
				}
				// layout runs first so the pane has current scroll limits before the offset is
				// applied.
				mapScrollPane.layout();
				mapScrollPane.setScrollY(pos);
				break;
			}
		}
	}

	/**
	 * Hides the given content. If it was current, it is dropped from history and mCurrent is
	 * cleared. Then the last history entry is popped and shown again, and show puts it back on the
	 * stack. Example: history [Begin, Shop] with Shop current; hide(Shop) leaves [Begin], pops
	 * Begin and shows it, so history is [Begin] again. If the hidden content was not current, the
	 * popped entry is often mCurrent, and show returns early for it.
	 */
	@Override
	public void hide(AbstractContent content) {
		if (content != null) {
			content.hide(false);
			if (mCurrent == content) {
				mHistory.removeValue(content, true);
				mCurrent = null;
			}
			if (mHistory.size > 0) {
				AbstractContent next = mHistory.pop();
				show(next);
			}
		}
	}

	@Override
	public void show(AbstractContent content) {
		// A null content only clears mCurrent; nothing is hidden or recorded.
		if (content != null) {
			if (mCurrent != null && mCurrent == content)
				return;

			// Adding the content again puts it last among the stage's actors, so it draws above
			// everything else.
			addActor(content);
			content.show();

			// The previous content is hidden with true, unlike hide, which passes false; it stays
			// in history so it can return later.
			if (mCurrent != content && mCurrent != null) {
				mCurrent.hide(true);
			}
			mHistory.add(content);
		}
		mCurrent = content;
	}

	public void showComplete() {
		show(mComplete);
	}

	/**
	 * Shows only the first that applies, in this order: the limited-time offer (only on its
	 * trigger level), the rate prompt, the share prompt, and otherwise the complete dialog.
	 */
	public void showLevel() {
		boolean shown = false;
		if (ArcadeState.level == GuideStage.LIMITEDTIMEOFFER_LEVEL) {
			shown = startLimitedTimeOffer();
		}
        if(!shown) {
            shown = DoodleGame.getInstance().shouldRate(ArcadeState.level);
            if (shown) {
                showRate();
            }
        }
        if(!shown) {
            shown = DoodleGame.getInstance().showFacebook(ArcadeState.level);
            if(shown) {
                showFacebookShare();
            }
        }
		if(!shown) {
			showComplete();
		}
	}

	public void showCompleteAllLevel() {
		if (mCompleteAllLevel == null) {
			mCompleteAllLevel = new CompleteAllLevel(this);
		}
		show(mCompleteAllLevel);
	}

	public void showFailed() {
		show(mFailed);
	}

	public void showFailureLead() {
		if (mFailureLead == null) {
			mFailureLead = new FailureLead(this);
		}
		show(mFailureLead);
	}

	public void showFailNoStar() {
		show(mFailNoStar);
	}

	public void showRate() {
		if (mRateStar == null) {
			mRateStar = new Rate(this);
		}
		show(mRateStar);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showFacebookShare() {
		if (mFacebookShare == null) {
			mFacebookShare = new FacebookShare(this);
		}
		show(mFacebookShare);
		SoundSource.getInstance().playS_startMenu();
	}

	public void closeFacebookShare() {
		hide(mFacebookShare);
	}

	public void showFacebookShareReward() {
		// The share prompt is closed first, and every call grants the share reward.
		hide(mFacebookShare);
		if (mFacebookShareReward == null) {
			mFacebookShareReward = new FacebookShareReward(this);
		}
		show(mFacebookShareReward);
		PersistenceHelper.ShopPersistenceHelper.addShellNumber(ShopUtils.facebookShareReward);
		SoundSource.getInstance().playS_startMenu();
	}

	/**
	 * Clears the current content without hiding anything or touching history.
	 */
	public void show() {
		show(null);
	}

	public void showSetting() {
		SoundSource.getInstance().playS_startMenu();
		show(mSetting);
	}

	public void showFullLifeNotification() {
		if (mFullLifeNotification == null) {
			mFullLifeNotification = new FullLifeNotification(this);
		}
		show(mFullLifeNotification);
	}

	/**
	 * Begin is shown first and then started with the level's data.
	 */
	private void showBegin(PlayerLevelData playerLevelData) {
		SoundSource.getInstance().playS_startMenu();
		show(mBegin);
		mBegin.start(playerLevelData);
	}

	
	/**
	 * The dialog is built once and repositioned to the given circle on every call.
	 */
	public void showHiddenLevelDescription(float circleX, float circleY) {
		if (mSecretLevelDescription == null) {
			mSecretLevelDescription = new OpenNewHiddenLevel(this);
		}
		mSecretLevelDescription.setLevel(circleX, circleY);
		show(mSecretLevelDescription);
	}
	
	/**
	 * Turns the hidden level number into a serial by subtracting the offset; for example, offset
	 * plus 2 gives serial 2, and the serial must stay below seven. The future time goes into the
	 * stored data and the marker, then the data is persisted under the marker's serial. 86,400,000
	 * milliseconds fits in an int.
	 */
	public void recordHiddenLevelData(int level) {
		final int offsetLevel = level - LevelLayer.HIDDEN_LEVEL_ID_OFFSET;
		final int dayMS = 1000 * 3600 * 24;
		// the hidden level stays locked for one day from now
		long now = System.currentTimeMillis() + dayMS;
		PlayerLevelData playerLevelData = mPlayerHiddenLevelDatas[offsetLevel];
		playerLevelData.mLastPlayTime = now;
		HiddenLevel hiddenLevel = mHiddenLevels[offsetLevel];
		hiddenLevel.setFutureTime(now);
		PersistenceHelper.savePlayerHiddenLevel(hiddenLevel.getSerial(), playerLevelData.toString());
	}

	/**
	 * ArcadeState.level counts from 1. A normal level uses its stored data. Any other level gets
	 * temporary data from ArcadeState.save, which is freed as soon as Begin has started with it.
	 */
	public void showBegin() {
		if (ArcadeState.level <= mPlayerLevelDatas.length) {
			showBegin(mPlayerLevelDatas[ArcadeState.level - 1]);
		} else {
			PlayerLevelData data = ArcadeState.save();
			showBegin(data);
			PlayerLevelData.free(data);
		}
	}

	public void showFacebookSend() {
		show(mFacebookSendLife);
	}

	public void showFacebookReceiveAskfor() {
		show(mFacebookReceiveAskfor);
	}

	public void showFacebookReceiveLife() {
		show(mFacebookReceiveLife);
	}

	public void showFacebookSendAskfor() {
		show(mFacebookSendAskfor);
	}

	public void showFacebookInvite() {
		show(mFacebookInvite);
	}

	public void removeLimitedTimeOffer() {
		if (mLevelExtras != null) {
			mLevelExtras.removeLimitedTimeOffer();
		}
	}

	/**
	 * The tab is set before show, so the shop opens on tab 1 here and on tab 0 in
	 * showPurchaseShell.
	 */
	public void showPurchasePerl() {
		mShop.setTab(1);
		show(mShop);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showPurchaseShell() {
		mShop.setTab(0);
		show(mShop);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showPurchaseLives() {
		show(mPurchaseLives);
		SoundSource.getInstance().playS_startMenu();
	}

	/**
	 * Works out the streak day from server time. A time of zero or below marks the check as
	 * invalid. Unless showImmediate is set, nothing happens on a first login. A day difference of
	 * 1 moves the streak on, more than 1 logs and resets it, and a negative difference resets it
	 * and sets the same-day flag, as a difference of 0 does. The first call only builds the dialog
	 * when the time is invalid or that flag is set; later calls always show it.
	 */
	public void showDailyBonus( boolean showImmediate) {
		long now = ServerTime.getInstance().getServerTime();
		boolean checkValidity = (now == -1L || now <= 0);

		if (!showImmediate && DoodleGame.getInstance().isFirstLogin()) {
			return;
		}
		boolean firstLoginOfDay = false;
		Preferences prefs = PersistenceHelper
				.getPlatformDataSharedPreferences();
		long realLastDay = PersistenceHelper.getRealLastDay(prefs);

		int days = PersistenceHelper.getLogicLastDay(prefs);
		int diffDays = IntDate.DiffInDay( now, realLastDay);

		if (diffDays == 0) {
			firstLoginOfDay = true;
		} else {
			if (diffDays == 1) {
				days++;
			} else if (diffDays > 1) {
				FishSmasherGameCounts
						.log("v2_view", "dailyBonusDayOff" + String.valueOf(days));
				days = 0;
			} else {
				days = 0;
				firstLoginOfDay = true;
			}
		}

		// The streak wraps after five steps: a stored day of 4 with a one-day gap becomes 5, and
		// then 0.
		if (days > 4) {
			days = 0;
		}

		if (mDailyBonusClaim == null) {
			mDailyBonusClaim = new DailyBonus(this);
			if (checkValidity || firstLoginOfDay) {
				return;
			}
		}

		mDailyBonusClaim.initDay(checkValidity, firstLoginOfDay, days);
		show(mDailyBonusClaim);
	}

	/**
	 * Does nothing when the countdown widget was never built.
	 */
	public void showLimitedTimeOffer(boolean isFirst) {
		if (mLimitedTimeOffer != null) {
			mLimitedTimeOffer.setFirst(isFirst);
			show(mLimitedTimeOffer);
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning true while locked means the touch counts as handled and is never dispatched to
		// actors.
		return mLock > 0 || super.touchDown(screenX, screenY, pointer, button);
	}

	/**
	 * Back and Escape walk back through the dialogs. While locked, every key returns false. In
	 * design map mode, other keys edit fog before the stage handles them.
	 */
	@Override
	public boolean keyDown(int keyCode) {
		boolean res = false;
		if (mLock > 0) {

		} else {
			switch (keyCode) {
			case Keys.BACK:
			case Keys.ESCAPE:
				// Closing the small full-screen view takes priority over any dialog.
				if (DoodleGame.getInstance().isFullScreenSmallShowing()) {
					DoodleGame.getInstance().closeFullScreenSmall();
					res = true;
				} else if (mCurrent != null && !mCurrent.isShowAnimationFinished()) {
					res = true;
				} else {
					if (mCurrent != null) {
						// Leaving the first showing of the offer, or the rate or share prompts,
						// goes on to the complete dialog instead of back through history.
						if (mCurrent == mLimitedTimeOffer
								&& mLimitedTimeOffer.isFirst()) {
							mLimitedTimeOffer.setFirst(false);
							hide(mCurrent);
							showComplete();
							return true;
						}

						if (mCurrent == mRateStar
								|| mCurrent == mFacebookShare
								|| mCurrent == mFacebookShareReward) {
							hide(mCurrent);
							showComplete();
							return true;
						}
					}

					// With no dialog open, the key leaves the map for the menu screen.
					if (mCurrent != null) {
						hide(mCurrent);
					} else {
						DoodleGame.getInstance().showMenuScreen();
					}
					res = true;
				}
				return res;
			default: 
				// INSERT and HOME add small and big fog at the last touch point. Letter and arrow
				// keys move the selected fog, and forward delete removes it.
				if(designMap) {
					if(keyCode == Keys.INSERT) {
						mLevelLayer.createFog(Fog.small);
					}
					if(keyCode == Keys.HOME) {
						mLevelLayer.createFog(Fog.big);
					}
					mLevelLayer.moveFog(keyCode);
					if(keyCode == Keys.FORWARD_DEL) {
						mLevelLayer.deleteFog();
					}
				}
				return super.keyDown(keyCode);
			}
		}
		return res;
	}

	/**
	 * Pooled map-cover sprite; its type, small or big, chooses the atlas region.
	 */
	public static class Fog extends SimpleActor {
		public final static int small = 1;
		public final static int big = 2;

		/**
		 * Pooled instances are reused, so callers set type and position after obtaining one.
		 */
		public static Fog create() {
			return Pools.obtain(Fog.class);
		}

		public static void free(Fog fog) {
			Pools.free(fog);
		}

		private int mType;

		public void setType(int type) {
			mType = type;
			validateTextureRegion();
		}

		/**
		 * The second call wins, so fog receives touches and FogListener can select and drag it.
		 */
		public Fog() {
			super();
			setTouchable(Touchable.disabled);
			setTouchable(Touchable.enabled);
		}

		/**
		 * A type other than small or big leaves the current texture unchanged.
		 */
		private void validateTextureRegion() {
			TextureAtlas textAtlas = GameSource.getInstance().levelUIAtlas;
			TextureRegion textureRegion = null;
			switch (mType) {
			case small:
				textureRegion = textAtlas.findRegion("mapcover");
				break;
			case big:
				textureRegion = textAtlas.findRegion("mapCoverBig");
				break;
			}

			if (textureRegion != null) {
				setTextureRegion(textureRegion);
			}
		}
	}

	/**
	 * Changes the texture of the player's own avatar on the map.
	 */
	public void setMe(TextureRegion textureRegion) {
		mLevelLayer.setAvatar(textureRegion);
	}

	/**
	 * Builds the mode toggle label at (20, 450); its text matches levelDesignMode at build time.
	 */
	private void initDesignMode() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameSource.getInstance().fontScore;
		designMode = new Label(NormalMode, style);
		designMode.setSize(40, 160);
		designMode.setFontScale(.6f);
		designMode.addListener(new DesignInPutListener(designMode));
		designMode.setPosition(20, 450);
		addActor(designMode);
		if (levelDesignMode) {
			designMode.setText(DesignMode);
		} else {
			designMode.setText(NormalMode);
		}
	}

	/**
	 * Fog starts visible, so the label offers to hide it and the flag starts true.
	 */
	private void initDesignHideFog() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = GameSource.getInstance().fontScore;
		mHideFogLabel = new Label(HideFog, style);
		mHideFogLabel.setSize(40, 160);
		mHideFogLabel.setFontScale(.6f);
		mHideFogLabel.addListener(new HideFogListener(mHideFogLabel));
		mHideFogLabel.setPosition(20, 250);
		addActor(mHideFogLabel);
		showHideFog = true;
	}

	/**
	 * In design map mode a click saves the small fog positions, the big fog positions and the
	 * level path, then flips the label colour between white and red as feedback. Otherwise it
	 * toggles level design mode and passes the mode to Board.
	 */
	private class DesignInPutListener extends FishSmasherClickListener {

		private Label label;

		public DesignInPutListener(Label label2) {
			label = label2;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(designMap) {
				LevelScreenDecorateFile.saveData(mLevelLayer.getFogPath(Fog.small), mLevelLayer.getFogPath(Fog.big), path);
				Color color = label.getStyle().fontColor;
				// Compares by reference to the shared WHITE constant, so any other colour object
				// is set to white.
				if(color == Color.WHITE) {
					label.getStyle().fontColor = Color.RED;
				}else {
					label.getStyle().fontColor = Color.WHITE;
				}
			} else {
				GameSource.getInstance().fontScore.setScale(1f);
				levelDesignMode = !levelDesignMode;
				if (levelDesignMode) {
					label.setText(DesignMode);
				} else {
					label.setText(NormalMode);
				}
				Board.setDesignMode(levelDesignMode);
				super.clicked(event, x, y);
			}
		}

	}

	/**
	 * Each click flips visibility of all fog and switches the label to the opposite action.
	 */
	private class HideFogListener extends ClickListener {

		private Label label;

		public HideFogListener(Label label2) {
			label = label2;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			showHideFog = !showHideFog;
			if (showHideFog) {
				label.setText(HideFog);
				mLevelLayer.showFog(true);
			} else {
				label.setText(ShowFog);
				mLevelLayer.showFog(false);
			}
			super.clicked(event, x, y);
		}

	}

	/**
	 * Holds the level markers, hidden markers, segment decorations, fog, the player avatar and the
	 * Avatars overlay, in that drawing order from bottom to top.
	 */
	private class LevelLayer extends Group {

		/**
		 * Hidden serial plus this offset gives a hidden level's number; recordHiddenLevelData
		 * subtracts it again.
		 */
		private static final int HIDDEN_LEVEL_ID_OFFSET = Rules.HiddenLevelStart;
		/**
		 * Matches the seven entries in triggerHiddenStars and hiddenLevelPosition.
		 */
		private static final int TOTAL_HIDDEN_LEVEL = 7;
		/**
		 * Level number used when no marker is flagged as current.
		 */
		public static final int NO_CURRENT_LEVEL = 1;

		private Map mMap;
		private WrapAvatar myOwnAvatar;
		private Avatars mAvatars = Avatars.getInstance();
		/**
		 * Last touch-down point, recorded by the design listener; createFog(int) places new fog
		 * there.
		 */
		private float createX;
		private float createY;
		private Array<Fog> mMapFog = new Array<Fog>();
		private Array<Actor> mLabelActors;

		/**
		 * Two passes: count fog of the type, then fill x,y pairs cut down to int. For example,
		 * small fog at (10.7, 20) and (30, 40) gives [10, 20, 30, 40]. No match gives an empty
		 * array.
		 */
		public int[] getFogPath(int type) {
			int length = 0;
			for(Fog fog : mMapFog) {
				if(fog.mType == type) {
					length++;
				}
			}
			int[] dest = new int[length * 2];
			int i = 0;
			for(Fog fog : mMapFog) {
				if(fog.mType == type) {
					dest[i++] = (int) fog.getX();
					dest[i++] = (int) fog.getY();
				}
			}
			return dest;
		}

		/**
		 * Segment i takes its base Y from getBaseY(i) but its coordinates from path[reverseSeq].
		 * The levels of each segment are taken from the end of the remaining range. Example: three
		 * segments with 10, 12 and 14 levels. i=0 uses path[2] for levels[22..35], i=1 uses
		 * path[1] for levels[10..21], and i=2 uses path[0] for levels[0..9]. So path segment k
		 * always holds consecutive level numbers.
		 */
		public LevelLayer(Level[] levels, HiddenLevel[] hiddenLevels, Map map) {
			mMap = map;
			myOwnAvatar = WrapAvatar.create();
			int[][] everyPath = path;
			int totalLevels = 0;
			// Each level takes an x and a y entry, so a segment's level count is its array length
			// divided by two.
			for (int i = 0; i != everyPath.length; ++i) {
				int l = everyPath[i].length;
				totalLevels += l / 2;
			}

			int currentLevel = NO_CURRENT_LEVEL;
			for (int i = 0; i != everyPath.length; ++i) {
				int reverseSeq = everyPath.length - i - 1;
				int[] singleMapPath = everyPath[reverseSeq];
				float offset = mMap.getBaseY(i);

				final int singleMapLevels = singleMapPath.length / 2;
				int from = totalLevels - singleMapLevels;
				for (int j = 0; j != singleMapLevels; ++j) {
					int relativePos = from + j;
					Level image = levels[relativePos];
					image.setPosition(singleMapPath[j * 2], singleMapPath[j
							* 2 + 1]
							+ offset);
					image.addListener(new HandleInput(image
							.getPlayerLevelData()));
					addActor(image);

					if(image.isCurrentLevel()) {
						currentLevel = image.getLevel();
					}
				}
				int hiddenLevelId = reverseSeq + HIDDEN_LEVEL_ID_OFFSET;
				addHiddenLevel(hiddenLevels[reverseSeq], offset, hiddenLevelId, currentLevel);

				// Decorations are chosen by i+1 but placed with the base Y of reverseSeq.
				addSpecial(i + 1, mMap.getBaseY(reverseSeq));
				// Height grows by 880 per segment. The Avatars overlay is sized to this total,
				// while setSize at the end gives the layer the map's own height.
				setHeight(getHeight() + sSingleMapHeight);	
				totalLevels -= singleMapLevels;
			}
			setWidth(480);
			// The avatar is added after all markers so it draws above them.
			addActor(myOwnAvatar);
			mAvatars.setLevels(mLevels);
			// Registers the player's avatar at the current level number for each marker flagged
			// current; normally there is one.
			for(Level level : mLevels) {
				if(level.isCurrentLevel()){
					mAvatars.setMe(myOwnAvatar);
					mAvatars.addAvatar(currentLevel, myOwnAvatar);
				}
			}
			mAvatars.setSize(480,getHeight());
			addActor(mAvatars);
			setSize(480, mMap.getHeight());
		}

		/**
		 * Records every touch-down point on the layer for createFog(int).
		 */
		private void initDesignListeners() {
			addListener(new FishSmasherClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					createX = x;
					createY = y;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}

		public void setAvatar(TextureRegion textureRegion) {
			myOwnAvatar.setAvatar(textureRegion);
		}

		public void showFog(boolean show) {
			for (Fog fog : mMapFog) {
				fog.setVisible(show);
			}
		}

		/**
		 * nextLevel counts from 1. Pending avatar actions are cleared so only this move runs. The
		 * avatar slides over one second to the marker, offset by (10, 38), then PlayLevelUpAction
		 * runs with the level, this stage and the showNext flag.
		 */
		public void moveAvatar(int nextLevel, boolean showNext) {
			Level level = mLevels[nextLevel - 1];

			PlayLevelUpAction levelUp = Actions.action(PlayLevelUpAction.class);
			levelUp.mLevel = level;
			levelUp.mLevelStage = LevelStage.this;
			levelUp.mShowNext = showNext;
			myOwnAvatar.clearActions();
			myOwnAvatar.addAction(Actions.sequence(Actions.moveTo(level.getX()+ 10,
					level.getY() + 38, 1f), levelUp));
		}

		/**
		 * Outside design map mode, every fog that fogShouldExist rejects for this level fades over
		 * 0.4 seconds and then removes itself from the stage.
		 */
		private void updateFog(Level level) {
			if(!designMap) {
				if (mMapFog.size != 0) {
					float initX = level.getX();
					float initY = level.getY();
					float ow = level.getWidth();
					float oh = level.getHeight();
					for (int i = 0, size = mMapFog.size; i != size; ++i) {
						Fog fog = mMapFog.get(i);

						float fx = fog.getX();
						float fy = fog.getY();

						float fw = fog.getWidth();
						float fh = fog.getHeight();

						float dx = Math.abs(fw / 2 + fx - (ow / 2 + initX));

						float dy = Math.abs(fh / 2 + fy - (oh / 2 + initY));

						if (!fogShouldExist(fx, fy, fw, fh, level)) {
							fog.addAction(Actions.sequence(Actions.fadeOut(.4f),
									Actions.removeActor()));
						}
					}
				}
			}
		}
		/**
		 * Moves by twice the delta; the numbered label, if any, follows the fog.
		 */
		private void moveFog(SimpleActor fog, Actor label, float dx, float dy) {
			fog.translate(2* dx, 2* dy);
			if (label != null) {
				label.translate(2* dx, 2* dy);
			}

		}
		/**
		 * Set by FogListener on touch-down; deleteFog and the key moves act on this selection.
		 */
		private Actor selectedFog;
		private Label selectedLabel;

		/**
		 * Removes the selected fog and its label from both lists and from the stage, then clears
		 * the selection; does nothing without a selection.
		 */
		public void deleteFog() {
			if(selectedFog != null) {
				mMapFog.removeValue((Fog)selectedFog, true);
				mLabelActors.removeValue(selectedLabel, true);
				selectedFog.remove();
				selectedLabel.remove();
				selectedFog = null;
				selectedLabel = null;
			}
		}
		/**
		 * W, A, S and D step 10 and the arrow keys step 1; moveFog doubles these, so W moves the
		 * fog up 20 and UP moves it 2. Any other key gives a zero move.
		 */
		public void moveFog(int keyCode) {
			float x = 0;
			float y = 0;

			switch (keyCode) {
			case Keys.S:
				y = -10;
				break;
			case Keys.W:
				y = 10;
				break;
			case Keys.D:
				x = 10;
				break;
			case Keys.A:
				x = -10;
				break;
			case Keys.UP:
				y = 1;
				break;
			case Keys.DOWN:
				y = -1;
				break;
			case Keys.LEFT:
				x = -1;
				break;
			case Keys.RIGHT:
				x = 1;
				break;
			}
			if(selectedFog != null) {
				moveFog((SimpleActor)selectedFog, selectedLabel, x, y);
			}
		}
		/**
		 * Fog is removed when its top edge reaches above the level's bottom edge, that is when fy
		 * is greater than the level's Y minus the fog's height. Example: a level at y 500 and a
		 * fog 100 high; a fog at y 450 is removed, while one at 350 passes this test.
		 */
		private boolean fogShouldExist(float fx, float fy, float fw, float fh,Level level) {
			float ix = level.getX();
			float iy = level.getY();
			float w = level.getWidth();
			float h = level.getHeight();
			float dx = Math.abs(fw / 2 + fx - (w / 2 + ix));

			float dy = Math.abs(fh / 2 + fy - (h / 2 + iy));
			boolean res = true;
			if (fy > iy - fh) {
				res = false;
			} else if (dx < (w + fh) / 2&& dy < (h + fh) / 2) {
				res = false;
			}
			
			return res;
		}

		/**
		 * Creates fog of the given type at the last touch point and labels it with its count in
		 * the list, so the first fog shows 1.
		 */
		private void createFog( int type) {
			final float x = createX;
			final float y = createY;

			BitmapFont font = GameSource.getInstance().fontScore;
			Fog fog = Fog.create();
			fog.setType(type);
			fog.setPosition(x , y );
			mMapFog.add(fog);
			
			Label label = new Label("" + mMapFog.size, new Label.LabelStyle(font,
					Color.WHITE));
			label.setFontScale(.6f);
			label.setPosition(fog.getX() + fog.getWidth() / 2 - 10,
					fog.getY() + fog.getHeight() / 2);
			mLabelActors.add(label);

			fog.addListener(new FogListener(fog, label));
			// re-add all fogs, then all labels, so labels stay on top
			for (Actor actor : mLabelActors) {
				actor.remove();
			}

			for (Actor actor : mMapFog) {
				actor.remove();
			}

			for (Actor actor : mMapFog) {
				addActor(actor);
			}

			for (Actor actor : mLabelActors) {
				addActor(actor);
			}
		}

		/**
		 * Builds a big fog at the given point and adds it straight to the layer. A numbered,
		 * draggable label is set up only in design map mode.
		 */
		private void createFog(float x, float y, int type) {

			BitmapFont font = GameSource.getInstance().fontScore;
			Fog fog = Fog.create();
			fog.setType(Fog.big);
			fog.setPosition(x , y );
			mMapFog.add(fog);
			addActor(fog);
			
			if(designMap){
    			Label label = new Label("" + mMapFog.size, new Label.LabelStyle(font,
    					Color.WHITE));
    			label.setFontScale(.6f);
    			label.setPosition(fog.getX() + fog.getWidth() / 2 - 10,
    					fog.getY() + fog.getHeight() / 2);
    			mLabelActors.add(label);

    			fog.addListener(new FogListener(fog, label));
			}
		}

		/**
		 * Places the marker at its serial position plus the segment offset, gives the stored
		 * hidden data its level number, and hides the marker until its star threshold is met.
		 */
		private void addHiddenLevel(HiddenLevel hiddenLevelActor,
				float offset, final int level, int currentLevel) {
			int serial = hiddenLevelActor.getSerial();
			hiddenLevelActor.setPosition(
					hiddenLevelPosition[serial].x,
					hiddenLevelPosition[serial].y + offset);
			addActor(hiddenLevelActor);
			PlayerLevelData playerLevelData = mPlayerHiddenLevelDatas[serial];
			playerLevelData.mLevel = level;
			hiddenLevelActor.addListener(new HiddenLevelListener(
					playerLevelData, hiddenLevelActor));
			
			if(!isHiddenLevelUnlocked(serial)) {
				hiddenLevelActor.setVisible(false);
			}
		}

		/**
		 * Searches from the highest serial down and returns true at the first invisible marker
		 * whose threshold is met.
		 */
		public boolean openNewHiddenLevel() {
			boolean res = false;
			for(int i = mHiddenLevels.length - 1; i >= 0; --i) {
				final HiddenLevel openLevel = mHiddenLevels[i];
				if(!openLevel.isVisible()) {
					if(isHiddenLevelUnlocked(i)) {
						res = true;
						return res;
					} 
				}
			}
			return res;
		}
		
		/**
		 * Same search as openNewHiddenLevel, but the first match locks the screen, plays its
		 * unlock animation and scrolls to it; at most one opens per call. The animation's y is 220
		 * when the marker is within 800 of the top of the layer, else 100. Example: height 6000
		 * and marker Y 5300 give a delta of -100, so y is 220.
		 */
		public boolean updateHiddenLevel() {
			boolean res = false;
			for(int i = mHiddenLevels.length - 1; i >= 0; --i) {
				final HiddenLevel openLevel = mHiddenLevels[i];
				if(!openLevel.isVisible()) {
					if(isHiddenLevelUnlocked(i)) {
						float x = openLevel.getX();
						float y = 100f;
						float delta = LevelStage.this.mLevelLayer.getHeight() - openLevel.getY() - 800;
						if(delta <= 0) {
							y = 220f;
						}
						LevelStage.this.lockScreen();
						openLevel.playUnlockedAnimation(x, y);
						adjustHiddenMapPosition(openLevel.getY());
						res = true;
						break;
					} 
				}
			}
			return res;
		}

		/**
		 * Like adjustMapPosition, but with an 800 offset and only the lower bound clamped to 0.
		 */
		private void adjustHiddenMapPosition(float position) {
			float pos = LevelStage.this.mLevelLayer.getHeight() - position - 800;
			if (pos <= 0) {
				pos = 0;
			} 
			mapScrollPane.layout();
			mapScrollPane.setScrollY(pos);
		}

		/**
		 * Sums the stars of levels 1 to 160, so the data array must hold at least 160 entries.
		 * Example: 94 stars unlock only serial 0, and 95 also unlock serial 1.
		 */
		private boolean isHiddenLevelUnlocked(int serial) {
			int startLevel = 1;
			int endLevel = 160;
			int totalStars = 0;
			for(int level = startLevel; level <= endLevel; ++level) {
				totalStars += mPlayerLevelDatas[level - 1].mStar;
			}
			
			return totalStars >= triggerHiddenStars[serial];
		}

		/**
		 * Adds the animated decorations for segment numbers 1 to 7; any other number adds nothing.
		 */
		private void addSpecial(int level, float offset) {
			switch (level) {
			case 1:
				Image windmill = new Windmill();
				addActor(windmill);
				windmill.setPosition(58, 613 + offset);
				windmill.setTouchable(Touchable.disabled);
				break;
			case 2:
				Image bubble = new Bubble();
				addActor(bubble);
				bubble.setPosition(60, 510 + offset);

				bubble = new Bubble();
				addActor(bubble);
				bubble.setPosition(40, 100 + offset);

				bubble = new Bubble();
				addActor(bubble);
				bubble.setPosition(375, 260 + offset);

				bubble = new Bubble();
				addActor(bubble);
				bubble.setPosition(390, 650 + offset);
				break;
			case 3:
				// Snow uses fixed coordinates that do not depend on the segment offset.
				SnowWrapper snow = new SnowWrapper(0, 3520);
				addActor(snow);
				break;
			case 4:
				ToxicSubstance substance = new ToxicSubstance();
				substance.setPosition(0, 80 + offset);
				addActor(substance);

				substance = new ToxicSubstance();
				substance.setPosition(300, 200 + offset);
				addActor(substance);

				substance = new ToxicSubstance();
				substance.setPosition(350, 400 + offset);
				addActor(substance);

				substance = new ToxicSubstance();
				substance.setPosition(0, 550 + offset);
				addActor(substance);
				break;
			case 5:
				addActor(new SmokeWrapper(0, 400 + offset));
				float startX = 0;
				float startY = 400;
				float endX = 490;
				float endY = 600;
				SeaGull seaGull = new SeaGull();
				seaGull.setSize(50, 35);
				seaGull.setOriginX(25);
				seaGull.setOriginY(17);
				seaGull.setPosition(startX, startY + offset);
				float duration = 8f;
				// Each leg starts with a RotationAction toward its target. The gull glides for 8
				// seconds, with ease-in, to (490, 600) and jumps back. It then glides to (490,
				// 880), jumps to (490, 100), glides for 10 seconds to (-100, 880) and jumps home,
				// repeating forever.
				seaGull.addAction(Actions.forever(Actions.sequence(

				RotationAction.rotation(startX, startY + offset, endX, endY
						+ offset),
						Actions.moveTo(endX, endY + offset, duration,
								Interpolation.sineIn),
						RotationAction.rotation(endX, endY + offset, startX,
								startY + offset),
						Actions.moveTo(startX, startY + offset),

						RotationAction
								.rotation(startX, startY + offset, endX, 880
										+ offset),
						Actions.moveTo(endX, 880 + offset, duration),

						RotationAction.rotation(endX, 880 + offset, endX,
								100 + offset),
						Actions.moveTo(endX, 100 + offset),

						RotationAction
								.rotation(endX, 100 + offset, -100, 880 + offset),
						Actions.moveTo(-100, 880 + offset, 10f),
						RotationAction
								.rotation(-100, 880 + offset, startX, startY
										+ offset),
						Actions.moveTo(startX, startY + offset))));

				addActor(seaGull);
				break;
			case 6:
				Ripple ripple = new Ripple();
				ripple.setPosition(80, 720 + offset);
				addActor(ripple);

				ripple = new Ripple();
				ripple.setPosition(375, 530 + offset);
				addActor(ripple);
				break;
			case 7:
				// Shifts every lantern and ghost in this segment up by 120.
				offset += 120;
				Lantern lantern = new Lantern(0);
				lantern.setPosition(40, 750 + offset);
				addActor(lantern);

				lantern = new Lantern(1);
				lantern.setPosition(115, 710 + offset);
				addActor(lantern);

				lantern = new Lantern(2);
				lantern.setPosition(270, 550 + offset);
				addActor(lantern);

				lantern = new Lantern(3);
				lantern.setPosition(370, 590 + offset);
				addActor(lantern);

				lantern = new Lantern(4);
				lantern.setPosition(76, 310 + offset);
				addActor(lantern);

				// Each ghost starts fully transparent, then drifts for three seconds while fading
				// in over two and out over one, then jumps back. The 8-second and 4-second delays
				// below stagger the other two.
				Ghost ghost = new Ghost(false, false);
				ghost.setPosition(25, 120 + offset);
				ghost.setColor(1, 1, 1, 0);
				ghost.addAction(Actions.forever(Actions.parallel(Actions
						.sequence(Actions.moveBy(40, 40, 3f),
								Actions.moveBy(-40, -40)), Actions.sequence(
						Actions.alpha(1, 2f), Actions.alpha(0, 1f)))));
				addActor(ghost);

				ghost = new Ghost(false, false);
				ghost.setPosition(60, 650 + offset);
				ghost.setSize(30, 30);
				ghost.setColor(1, 1, 1, 0);
				ghost.addAction(Actions.delay(
						8f,
						Actions.forever(Actions.parallel(Actions.sequence(
								Actions.moveBy(20, 20, 3f),
								Actions.moveBy(-20, -20)), Actions.sequence(
								Actions.alpha(1, 2f), Actions.alpha(0, 1f))))));
				addActor(ghost);

				ghost = new Ghost(true, false);
				ghost.setPosition(330, 420 + offset);
				ghost.setSize(60, 60);
				ghost.setColor(1, 1, 1, 0);
				ghost.addAction(Actions.delay(
						4f,
						Actions.forever(Actions.parallel(Actions.sequence(
								Actions.moveBy(-30, 30, 3f),
								Actions.moveBy(30, -30)), Actions.sequence(
								Actions.alpha(1, 2f), Actions.alpha(0, 1f))))));

				addActor(ghost);
				break;
			}
		}

		/**
		 * Touch-down selects this fog, turns its label red and the previous label white. Dragging
		 * moves the selection by the offset from the touch point.
		 */
		private class FogListener extends FishSmasherClickListener {
			private float relativeX;
			private float relaticeY;
			private Actor actor;
			private Label tag;

			public FogListener(Actor actor, Label label) {
				this.actor = actor;
				this.tag = label;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				relativeX = x;
				relaticeY = y;
				tag.getStyle().fontColor = Color.RED;
				if(selectedLabel != null && selectedLabel != tag){
					selectedLabel.getStyle().fontColor = Color.WHITE;
				}
				selectedFog = actor;
				selectedLabel = tag;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float dx = x - relativeX;
				float dy = y - relaticeY;
				moveFog((SimpleActor)selectedFog, selectedLabel, dx, dy);
				super.touchDragged(event, x, y, pointer);
			}
		}

		/**
		 * Dragging a marker moves it and writes the same doubled offset into the static path pair
		 * for that segment and position, so saveData stores the new layout.
		 */
		private class PathListener extends ClickListener {

			private float relativeX;
			private float relaticeY;
			private Actor actor;
			private int singleMapSeq;
			private int relativePos;

			public PathListener(Actor actor2, int singleMapSeq,
					int relativePos2) {
				actor = actor2;
				this.singleMapSeq = singleMapSeq;
				relativePos = relativePos2;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				relativeX = x;
				relaticeY = y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float dx = x - relativeX;
				float dy = y - relaticeY;
				actor.translate( 2 * dx,  2* dy);

				path[singleMapSeq][relativePos * 2] += 2* dx;
				path[singleMapSeq][relativePos * 2 + 1] += 2* dy;
				super.touchDragged(event, x, y, pointer);
			}
		}
	}

	/**
	 * Starts the marker's unlock timer from the stored last play time; clicks pass through only
	 * while the marker is unlocked.
	 */
	private class HiddenLevelListener extends HandleInput {

		private HiddenLevel mHiddenLevel;

		public HiddenLevelListener(PlayerLevelData playerLevelData, HiddenLevel hiddenLevelActor) {
			super(playerLevelData);
			mHiddenLevel = hiddenLevelActor;
			mHiddenLevel.setFutureTime(playerLevelData.mLastPlayTime);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (mHiddenLevel.isUnlocked()) {
				super.clicked(event, x, y);
			}
		}
	}

	/**
	 * Only the first pointer can start a click, so extra fingers are ignored. A click opens the
	 * design screen for the level in design mode, and the Begin dialog otherwise.
	 */
	private class HandleInput extends ClickListener {

		protected PlayerLevelData mPlayerLevelData;

		public HandleInput(PlayerLevelData playerLevelData) {
			mPlayerLevelData = playerLevelData;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			return pointer > 0 ? false : super
					.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (levelDesignMode) {
				LevelDesignScreen mainScreen = new LevelDesignScreen();
				
				DoodleGame.getInstance().setScreen(
						mainScreen);
				mainScreen.start(mPlayerLevelData.mLevel);
			} else {
				showBegin(mPlayerLevelData);
			}
			super.clicked(event, x, y);
		}
	}

}
