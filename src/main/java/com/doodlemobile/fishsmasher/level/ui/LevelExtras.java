/*
 * Builds the HUD for the level stage: a panel of shell, pearl and life counts with buy buttons and
 * a life-recovery timer, a settings button that fans out music, sound, alarm and home buttons, a
 * daily-bonus button and an optional 48-hour limited-offer button. The constructor adds the panel,
 * then the settings fan, then the daily-bonus button, and wires the daily-bonus click last because
 * that button must already exist. The panel copies stored counts into the static ArcadeState
 * fields. The count displays then follow ShopUtils state callbacks, and the timer follows
 * ArcadeState, each updating in act. Clicks are forwarded to the owning LevelStage, which opens
 * the matching dialog.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.FishSmasherGameCounts;

import java.util.ArrayList;
import java.util.List;

public class LevelExtras extends Group {

	/**
	 * Created by addDailyBonus; its listener opens the daily bonus dialog.
	 */
	private Actor mDailyBonusButton;
	/**
	 * Holds the button made by the latest createLimitedTimeOffer call.
	 */
	private Actor mLimitedTimeOfferButton;
	private Settings mSettings;
	private LevelStage mLevelStage;
	/**
	 * Assigned by ConsumeDisplay, an inner class writing this outer field, when it builds the life
	 * timer.
	 */
	private LiveRecoveryCountDown mLiveRecoveryCountDown;
	/**
	 * Also read by SettingButton's click listener, which toggles the fan through this field.
	 */
	private LevelSettingScroll mLevelSettingScroll;
	
	public LevelExtras(LevelStage levelStage) {
		mLevelStage = levelStage;
		// With transform off, the group draws its children without pushing its own transform
		// matrix, so rotation and scale set on this group do not apply to them.
		setTransform(false);
		// Child order sets draw order, so the settings fan and bonus button added after the panel
		// draw above it.
		addConsumeDisplay();
		addLevelSettingScroll();
		addDailyBonus();
		
		// Must follow addDailyBonus, which creates the button the listener is attached to.
		initListeners();		
	}

	private void addConsumeDisplay() {
		ConsumeDisplay consumeDisplay = new ConsumeDisplay();
		addActor(consumeDisplay);
	}
	
	private void addLevelSettingScroll() {
		mLevelSettingScroll = new LevelSettingScroll(mLevelStage);
		mLevelSettingScroll.setPosition(0, 7);
		addActor(mLevelSettingScroll);
	}
	
	private void addDailyBonus() {
		mDailyBonusButton = new SimpleButton(GameSource.getInstance().levelUIAtlas, "dailyBonusDown", "dailyBonusUp");
		mDailyBonusButton.setPosition(0, 655);
		addActor(mDailyBonusButton);
	}
	
	private void addSettings() {
		Settings settings = new Settings();
		settings.setPosition(0, 7);
		addActor(settings);
		mSettings = settings;
	}
	
	private void initListeners() {
		mDailyBonusButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The server time request is made before the dialog opens; its return value is not
				// used here.
				DoodleGame.getInstance().getServerTime();
				
				mLevelStage.showDailyBonus(true);
				super.clicked(event, x, y);
			}
		});
	}

	
	/**
	 * Measures the offer window from the time returned by
	 * PersistenceHelper.getLimitedTimeOfferInitTime rather than from now.
	 */
	public void createLimitedTimeOffer(LimitedTimeOfferDialogCountDown limitedTimeOfferDialogCountDown) {
		createLimitedTimeOffer(limitedTimeOfferDialogCountDown, PersistenceHelper.getLimitedTimeOfferInitTime());
	}
	
	public void removeLimitedTimeOffer() {
		
		// Null until createLimitedTimeOffer has added a button.
		if (mLimitedTimeOfferButton != null) {
			mLimitedTimeOfferButton.remove();
		}
		
	}
	
	/**
	 * Sets the deadline 48 hours after startTime: 1000 * 60 * 60 * 48 = 172,800,000 ms, which
	 * still fits in an int before it is added to the long. The button and the dialog share the
	 * countdown through setButton, the button sits at (380, 655) on the daily bonus row, and a
	 * click opens the offer dialog and logs a view.
	 */
	public void createLimitedTimeOffer(LimitedTimeOfferDialogCountDown limitedTimeOfferDialogCountDown, long startTime) {
		final long futureTime = startTime + 1000 * 60 * 60 * 48;

		// False only when the addition wraps past Long.MAX_VALUE, so a start time that close to
		// the limit creates no button.
		if (futureTime > startTime) {
			LimitedTimeOfferButtonCountDown limitedTimeOfferButton = new LimitedTimeOfferButtonCountDown();
			limitedTimeOfferButton.setFutureTime(futureTime);
			mLimitedTimeOfferButton = limitedTimeOfferButton;
			mLimitedTimeOfferButton.setPosition(380, 655);
			limitedTimeOfferDialogCountDown.setButton(limitedTimeOfferButton);
			addActor(mLimitedTimeOfferButton);
			
			if (mLimitedTimeOfferButton != null) {
				mLimitedTimeOfferButton.addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mLevelStage.showLimitedTimeOffer(false);
						FishSmasherGameCounts.log("v2_view", "buySpecialCounts");
						super.clicked(event, x, y);
					}
				});
			}
		}
	}
	
	/**
	 * Toggles sound effects; registered with SoundSource so updateStatusSound can switch its icon
	 * when a change is reported.
	 */
	private static class SoundButton extends StateButton implements SoundSource.StatusReceiver {
		public SoundButton(TextureAtlas textureAtlas, String offDown, String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			SoundSource.getInstance().addSoundStatusReceiver(this);
			
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The click only flips the global flag; the icon is switched by
					// updateStatusSound, not here.
					boolean enableSound = SoundSource.getInstance().isEnableSound();
					enableSound = !enableSound;
					SoundSource.getInstance().setEnableSound(enableSound); 
					super.clicked(event, x, y);
				}
			});
			
			// Sets the starting icon, since StateButton begins in the "on" style whatever the
			// setting is.
			updateState(SoundSource.getInstance().isEnableSound());
		}

		@Override
		public void updateStatusSound(boolean enable) {
			updateState(enable);
		}

		/**
		 * Music changes do not affect this button.
		 */
		@Override
		public void updateStatusMusic(boolean enable) {
		}
	}
	
	/**
	 * Music counterpart of SoundButton, reacting only to the music callbacks.
	 */
	private static class MusicButton extends StateButton implements SoundSource.StatusReceiver {
		public MusicButton(TextureAtlas textureAtlas, String offDown, String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			SoundSource.getInstance().addMusicStatusReceiver(this);
			
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					boolean enableMusic = SoundSource.getInstance().isEnableMusic();
					enableMusic = !enableMusic;
					// SeaWorld is passed as the music type along with the new flag.
					SoundSource.getInstance().setEnableMusic(enableMusic, SoundSource.MusicType.SeaWorld);
					super.clicked(event, x, y);
				}
			});
			
			updateState(SoundSource.getInstance().isEnableMusic());
		}

		@Override
		public void updateStatusSound(boolean enable) {
		}

		@Override
		public void updateStatusMusic(boolean enable) {
			updateState(enable);
		}
	}
	
	/**
	 * Alarm counterpart; it reads the state from AlarmManagement but writes it through
	 * DoodleGame.setAlarmOpened.
	 */
	private static class AlarmButton extends StateButton implements AlarmManagement.AlarmStatusReceiver {
		public AlarmButton(TextureAtlas textureAtlas, String offDown, String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			AlarmManagement.getInstance().addAlarmStatusReceiver(this);
			
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					boolean alarmOpened = !AlarmManagement.getInstance().isEnable();
					DoodleGame.getInstance().setAlarmOpened(alarmOpened);
					super.clicked(event, x, y);
				}				
			});
			
			updateState(AlarmManagement.getInstance().isEnable());
		}

		@Override
		public void updateStatus(boolean enable) {
			updateState(enable);
		}
	}
	
	/**
	 * Two-style toggle button: "off" and "on" each have their own up and down images, and
	 * updateState swaps the whole style.
	 */
	private abstract static class StateButton extends Button {
		private ButtonStyle mButtonOffStyle;
		private ButtonStyle mButtonOnStyle;
		
		public StateButton(TextureAtlas textureAtlas, String offDown, String offUp, String onDown, String onUp) {
			TextureRegionDrawable offDownTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion(offDown));
			TextureRegionDrawable offUpTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion(offUp));
			TextureRegionDrawable onDownTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion(onDown));
			TextureRegionDrawable onUpTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion(onUp));
			
			// ButtonStyle takes up, down and checked drawables in that order; no checked image is
			// used.
			mButtonOffStyle = new ButtonStyle(offUpTextureRegionDrawable, offDownTextureRegionDrawable, null);
			mButtonOnStyle = new ButtonStyle(onUpTextureRegionDrawable, onDownTextureRegionDrawable, null);
			
			// Starts in the "on" style; each subclass calls updateState at the end of its
			// constructor to match the real setting.
			setStyle(mButtonOnStyle);
			// Size is taken from the off-down region, and all four images are drawn in a button of
			// that size.
			setSize(offDownTextureRegionDrawable.getRegion().getRegionWidth(), offDownTextureRegionDrawable.getRegion().getRegionHeight());
		}
		
		public void updateState(boolean on) {
			if (on) {
				setStyle(mButtonOnStyle);
			} else {
				setStyle(mButtonOffStyle);
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//消耗品                                                                                 
	private class ConsumeDisplay extends MyGroup {
		/**
		 * Panel showing shells, pearls and lives, each as an animated ValueGroup with a buy
		 * listener, plus a life timer or a "full" marker in its place. The constructor copies the
		 * stored life count and next-life time into ArcadeState before building the UI, because
		 * the lives group, the timer and the lives buy listener read those static fields.
		 */
		private ValueGroup mShell;
		private ValueGroup mPerl;
		private ValueGroup mLives;
		/**
		 * Shown instead of the timer at 5 or more lives; LiveRecoveryCountDown switches between
		 * the two.
		 */
		private Actor mFull;
		
		public ConsumeDisplay() {
			Preferences preferences = PersistenceHelper.ShopPersistenceHelper.getPreference();
			final int shellNumber = PersistenceHelper.ShopPersistenceHelper.getShellNumber(preferences);
			final int perlNumber = PersistenceHelper.ShopPersistenceHelper.getPerlNumber(preferences);
			final int liveNumber = PersistenceHelper.ShopPersistenceHelper.getLiveNumber(preferences);
			final long futuretime = PersistenceHelper.ShopPersistenceHelper.getFutureTime(preferences);
			ArcadeState.remainingLives = liveNumber; 
			ArcadeState.futuretime = futuretime; 
			
			// initUI must run before initListeners and the receiver registration, which use the
			// groups it creates.
			initUI();
			initListeners();
			
			ShopUtils.addPerlStateReceiver(mPerl);
			ShopUtils.addShellStateReceiver(mShell);
			ShopUtils.addLiveStateReceiver(mLives);
			
			// init only sets the target, so each count animates up from 0 over the next frames
			// instead of appearing at once.
			mLives.init(liveNumber);
			mPerl.init(perlNumber);
			mShell.init(shellNumber);
		}
		
		/**
		 * Passes mFull so the timer can swap itself with the "full" marker; it is called at the
		 * end of initUI, after mFull exists.
		 */
		private void addLiveRecoveryCountDown() {
			mLiveRecoveryCountDown = new LiveRecoveryCountDown(mFull);
			mLiveRecoveryCountDown.setPosition(55, 53.5f);
			addActor(mLiveRecoveryCountDown);
		}
		
		private void initUI() {
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			
			Image background = new Image(GameSource.getInstance().levelUIBGAtlas.findRegion("recordBG"));
			background.setTouchable(Touchable.disabled);
			addActor(background);
			
			Actor shell = new Image(textureAtlas.findRegion("shell"));
			addActor(shell);
			shell.setPosition(189, 78f + 0);
			
			Actor perl = new Image(textureAtlas.findRegion("perl"));
			addActor(perl);
			perl.setPosition(358.5f, 76f + 0);
			
			Actor lives = new Image(textureAtlas.findRegion("lives"));
			addActor(lives);
			lives.setPosition(19, 78f + 0);
			
			// Anchors the panel so the top of its background lies at y = 800.
			setPosition(0, 800 - background.getHeight());
			
			// Shifts the values down 42 units, putting the groups at y = 81 - 42 = 39 and the
			// "full" marker at 83 + 43 - 42 = 84.
			float offset = -42;
			mShell = new ValueGroup(11);
			mShell.setPosition(215, 81f + offset);
			mShell.setSize(100, 100);
			
			mPerl = new ValueGroup(1234);
			mPerl.setPosition(387, 81f + offset);
			mPerl.setSize(100, 100);
			
			mLives = new ValueGroup(ArcadeState.remainingLives);
			mLives.setPosition(40, 81f + offset);
			mLives.setSize(100, 100);
			
			addActor(mShell);
			addActor(mPerl);
			addActor(mLives);
			
			mFull = new SimpleActor(GameSource.getInstance().levelUIAtlas.findRegion("countDownFull"));
			addActor(mFull);
			mFull.setPosition(78, 83f + 43 + offset);
			// Hidden at first; the timer's first act decides which of the two shows.
			mFull.setVisible(false);
			
			addLiveRecoveryCountDown();
		}
		
		
		private void initListeners() {
			mShell.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPurchaseShell();
					FishSmasherGameCounts.log("v2_view", "buyShellCounts");
					super.clicked(event, x, y);
				}
			});
			
			mPerl.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPurchasePerl();
					FishSmasherGameCounts.log("v2_view", "buyPearlCounts");
					super.clicked(event, x, y);
				}
			});
			
			mLives.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The purchase dialog opens only below 5 lives, but the view is logged on
					// every click.
					if (ArcadeState.remainingLives < 5)
						mLevelStage.showPurchaseLives();
					FishSmasherGameCounts.log("v2_view", "buyLifeCounts");
					super.clicked(event, x, y);
				}
			});
		}
	}
	
	//////////////////////////////////////////////////////
	//定时增加  消耗品显示
	private static class ValueGroup extends Group implements StateReceiver {
		/**
		 * Number display that eases toward a target. update and init only store mNewValue, and act
		 * moves the shown value toward it each frame, rebuilding one glyph actor per character of
		 * the formatted value. Glyphs removed during a rebuild are kept in mActors and reused for
		 * the same character.
		 */
		private List<ValueActor> mActors = new ArrayList<ValueActor>();
		/**
		 * Glyphs currently shown, in string order, for adjustLocation to lay out.
		 */
		private List<ValueActor> mCenterValueActors = new ArrayList<ValueActor>();
		private Actor mBuyActor;
		/**
		 * Target set by init and StateReceiver.update; mValue is the value currently shown.
		 */
		private int mNewValue;
		private int mValue;
		
		public ValueGroup(int value) {
			mBuyActor = new SimpleButton(GameSource.getInstance().levelUIAtlas, "buyBtnDown", "buyBtnUp");
			mBuyActor.setPosition(0, 38);
			addActor(mBuyActor);
			
			setSize(100, 135);
			setTransform(false);
			
			// The shown value starts at 0, and the forced update draws it even though it already
			// equals mValue.
			mValue = 0;
			update(mValue, true);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			
			updateToNew();
		}
		
		/**
		 * Steps halfway each frame with integer division, e.g. 0 toward 1234 shows 617, 925, 1079,
		 * 1156, 1195, 1214, 1224, 1229, 1231, 1232, 1233, 1234. A gap of one is closed in a single
		 * step because (5 + 6) / 2 is 5, which would never reach 6.
		 */
		private void updateToNew() {
			if (mValue != mNewValue) {
				if (mNewValue - mValue == 1) {
					update(mNewValue, false);
				} else if (mValue - mNewValue == 1) {
					update(mNewValue, false);
				} else {
					update((mValue + mNewValue) / 2, false);
				}
			}
		}
		
		private void update(int value, boolean force) {
			// force redraws even when the value is unchanged, which the constructor needs for the
			// first 0.
			if (force || (mValue != value)) {
				mValue = value;
				
				// Every current glyph moves into the pool and is taken off the group before the
				// new string is laid out.
				Array<Actor> actors = getChildren();
				for (Actor actor : actors) {
					if (actor instanceof ValueActor) {
						mActors.add((ValueActor) actor);
					}
				}
				for (ValueActor valueActor : mActors) {
					valueActor.remove();
				}
				
				// Each character of currencyStr's result becomes one glyph; ValueActor has images
				// for digits, ',', '.', 'K', 'M' and 'B'.
				String valueStr = FishSmasherMathUtils.currencyStr(value);
				char[] chars = valueStr.toCharArray();
				
				mCenterValueActors.clear();
				for (int i = 0; i <= chars.length - 1; i++) {
					char valueChar = chars[i];
					ValueActor valueActor = create(valueChar);
					// 43.5 is 5.5 above the buy button's y of 38.
					valueActor.setY(38 + 5.5f);
					addActor(valueActor);
					mCenterValueActors.add(valueActor);	
				}
				
				adjustLocation();
			}
		}
		
		public void init(int value) {
			mNewValue = value;
		}
		
		@Override
		public void update(int value) {
			mNewValue = value;
		}
		
		@Override
		public void minus(int minus) {
			
		}
		
		/**
		 * Left-aligns glyphs from x = 15 at a fixed 8-unit step whatever their width, e.g. "1,234"
		 * puts its five glyphs at 15, 23, 31, 39 and 47.
		 */
		private void adjustLocation() {
			float startX = 15;
			
			for (ValueActor valueActor : mCenterValueActors) {
				valueActor.setX(startX);
				startX += 8;
			}
		}
		
		/**
		 * The listener is added to the whole group, not only the buy button, so a hit on the
		 * digits triggers it as well.
		 */
		public void setBuyListener(ClickListener clickListener) {
			addListener(clickListener);
		}

		public void removeBuyActor() {
			mBuyActor.remove();
		}
		
		public void addBuyActor() {
			addActor(mBuyActor);
		}
		
		/**
		 * Takes the first pooled glyph with the same character, or makes a new one.
		 * ArrayList.remove(Object) uses ValueActor.equals, which compares characters, so it
		 * removes that same first match; returning right after the remove keeps the for-each loop
		 * from continuing over the changed list.
		 */
		private ValueActor create(char value) {
			for (ValueActor valueActor : mActors) {
				if (valueActor.mValue == value) {
					mActors.remove(valueActor);
					return valueActor;
				}
			}
			
			return new ValueActor(value);
		}
	}

	private static class ValueActor extends Actor {
		private char mValue;
		private TextureRegion mTextureRegion;
		
		public ValueActor(char value) {
			// Regions are fetched on first use.
			Assets.load();
			
			mValue = value;
			
			if (value == ',') {
				mTextureRegion = Assets.comma;
				setSize(8, 10);
			} else if (value == '.') {
				mTextureRegion = Assets.dot;
				setSize(8, 10);
			} else if (value == 'K') {
				mTextureRegion = Assets.k;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
			} else if (value == 'M') {
				mTextureRegion = Assets.m;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
			} else if (value == 'B') {
				mTextureRegion = Assets.b;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
			} else {
				// Digit regions are ordered 1..9 then 0: digit d uses index d - 1, and 0 becomes
				// 10 and then 9. Any other character reaches here as 0 from intFromChar.
				int intValue = intFromChar(value);
				
				if (intValue == 0) {
					intValue = 10;
				}
				intValue--;
				setSize(12, 16);
				mTextureRegion = Assets.nums[intValue];
			}
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(getColor());
			batch.draw(mTextureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}

		/**
		 * Two glyphs are equal when they show the same character; ValueGroup.create relies on this
		 * through List.remove.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof ValueActor) {
				return ((ValueActor) o).mValue == mValue;
			}
			return false;
		}
		
		/**
		 * Characters other than '0'..'9' fall through to 0.
		 */
		private int intFromChar(char value) {
			int result = 0;
			
			switch (value) {
			case '0':
				result = 0;
				break;

			case '1':
				result = 1;
				break;
				
			case '2':
				result = 2;
				break;
				
			case '3':
				result = 3;
				break;
				
			case '4':
				result = 4;
				break;
			
			case '5':
				result = 5;
				break;
			
			case '6':
				result = 6;
				break;
			
			case '7':
				result = 7;
				break;
				
			case '8':
				result = 8;
				break;
				
			case '9':
				result = 9;
				break;
				
			default:
				break;
			}
			
			return result;
		}
		
		private static class Assets {
			public static TextureRegion[] nums;
			public static TextureRegion comma;
			public static TextureRegion dot;
			public static TextureRegion k;
			public static TextureRegion m;
			public static TextureRegion b;
			
			/**
			 * nums is the guard; the other regions are set in the same call.
			 */
			public static void load() {
				if (nums == null) {
					TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
					
					String[] nameStrings = GameSourceStrings.levelExtras_level_num;
					nums = GameSource.fetchTextureRegions(textureAtlas, nameStrings);
					comma = textureAtlas.findRegion("level_comma");
					dot = textureAtlas.findRegion("currency_dot");
					k = textureAtlas.findRegion("currency_K");
					m = textureAtlas.findRegion("currency_M");
					b = textureAtlas.findRegion("currency_B");
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//倒计时恢复Lives
	private static class LiveRecoveryCountDown extends Actor {
		/**
		 * Timer for the next life, drawn as mm:ss followed by "+1". Each act recomputes the
		 * seconds left from ArcadeState.futuretime and picks digit regions. At 5 or more lives it
		 * hides and shows the "full" marker instead, and once the time runs out it calls
		 * updateLives. This array and the next hold the tens and units regions of minutes and
		 * seconds.
		 */
		private TextureRegion[] mMinutesTextureRegions = new TextureRegion[2];
		private TextureRegion[] mSecondsTextureRegions = new TextureRegion[2];
		private Actor mFull;
		
		public LiveRecoveryCountDown(Actor full) {
			mFull = full;
			start();
		}
		
		public void start() {
			
		}

		private void renderCountDownTime() {
			// 5 lives counts as full here and in the lives buy listener.
			if (ArcadeState.remainingLives >= 5) {
				setVisible(false);
				mFull.setVisible(true);
			} else {
				// The marker is swapped only when visibility changes, so a timer already showing
				// leaves it alone.
				if (!isVisible()) {
					setVisible(true);
					mFull.setVisible(false);
				}
				
				// Seconds left until the next life, truncated toward zero; e.g. 754,500 ms left
				// gives 754.
				int leftTime = (int) ((ArcadeState.futuretime - System.currentTimeMillis()) / 1000);
	
				if (leftTime <= 0) {
					updateLives();
				} else {
					// 754 seconds splits into 12 minutes and 34 seconds, giving region indexes 0
					// and 1 for the minutes and 2 and 3 for the seconds.
					int minutes = leftTime / 60;
					int seconds = leftTime - minutes * 60;
					mMinutesTextureRegions[0] = Assets.nums[transferTextureRegionPosition(minutes / 10)];
					mMinutesTextureRegions[1] = Assets.nums[transferTextureRegionPosition(minutes % 10)];
					mSecondsTextureRegions[0] = Assets.nums[transferTextureRegionPosition(seconds / 10)];
					mSecondsTextureRegions[1] = Assets.nums[transferTextureRegionPosition(seconds % 10)];
				}
			}
		}
		
		private void updateLives() {
			// The stored lives already count the lives due since futuretime, one at futuretime and
			// one more for each full 15 minutes after it, so they are only written back, with the
			// future time moved on to the next life.
			PersistenceHelper.ShopPersistenceHelper.consumeLive(0);
			
			// Lives may have reached 5 after the write-back, so the marker is switched now rather
			// than on the next frame.
			if (ArcadeState.remainingLives >= 5) {
				setVisible(false);
				mFull.setVisible(true);
			}
		}
		
		//digit regions are ordered 1..9 then 0
		private int transferTextureRegionPosition(int value) {
			// Maps 1..9 to 0..8 and 0 to 9; the clamps keep other values within 0..9, e.g. a tens
			// digit of 15 from 150 minutes becomes 9.
			if (value == 0) {
				value = 10;
			}
			
			value--;
			
			if (value < 0) {
				value = 0;
			}
			
			if (value > 9) {
				value = 9;
			}
			
			return value;
		}
		
		@Override
		public void act(float delta) {
			// Regions are loaded here, not in the constructor, and draw uses them without loading,
			// so act must run before the first draw.
			Assets.load();
			renderCountDownTime();
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Draws the background, then the minute digits, colon and second digits at x offsets
			// 5, 14, 26, 35 and 44, then the plus at 60 and one digit at 69. Digit slots stay
			// empty until the first countdown is computed.
			float x = getX();
			float y = getY();
			
			batch.draw(Assets.background, x, y);
			
			float startX = 5;
			y += 1;
			if (mMinutesTextureRegions[0] != null) {
				batch.draw(mMinutesTextureRegions[0], x + startX, y);
			}
			startX += 9;
			if (mMinutesTextureRegions[1] != null){
				batch.draw(mMinutesTextureRegions[1], x + startX, y);
			}
			startX += 12;
			batch.draw(Assets.colon, x + startX, y);
			startX += 9;
			if (mSecondsTextureRegions[0] != null) {
				batch.draw(mSecondsTextureRegions[0], x + startX, y);
			}
			startX += 9;
			if (mSecondsTextureRegions[1] != null) {
				batch.draw(mSecondsTextureRegions[1], x + startX, y);
			}
			
			//draw plus
			startX += 16;
			batch.draw(Assets.plus, x + startX, y + 2);
			startX += 9;
			// nums[0] is the "1" region, since regions run 1..9 then 0, so this reads "+1".
			batch.draw(Assets.nums[0], x + startX, y);
		}
		
		private static class Assets {
			private static TextureRegion[] nums;
			private static TextureRegion colon;
			private static TextureRegion background;
			private static TextureRegion plus;
			
			/**
			 * Loads once, guarded by nums, like the glyph Assets in ValueActor.
			 */
			public static void load() {
				if (nums == null) {
					TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
					String[] nameStrings = GameSourceStrings.levelExtras_countDownNums;
					nums = GameSource.fetchTextureRegions(textureAtlas, nameStrings);
					
					colon = textureAtlas.findRegion("countDownColon");
					background = textureAtlas.findRegion("countDownBG");
					plus = textureAtlas.findRegion("countDownLivePlus");
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	private static class Settings extends SimpleButton {

		/**
		 * Plain button built from the "settingBtnDown" and "settingBtnUp" regions.
		 */
		public Settings() {
			super(GameSource.getInstance().levelUIAtlas, "settingBtnDown", "settingBtnUp");
		}
	}
	
	/**
	 * Pooled one-shot action that scrollDown appends to the home button's sequence. mSetting must
	 * be set before it runs; it adds the pull-down arrow once the home button has faded out.
	 */
	public static class AddPullDownAction extends OnceAction {
		private LevelSettingScroll mSetting;
		
		@Override
		public void act() {
			mSetting.addPullDown();
		}
		
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//关卡设置
	private class LevelSettingScroll extends MyGroup {
		/**
		 * Settings button with a fan of music, sound, alarm and home buttons that slide up above
		 * it or fall back into it. Each fan button's origin stores its collapsed position, and
		 * scroll toggles between scrollUp and scrollDown. The fPullDown arrow appears only after a
		 * close that asks for it, and opening removes it.
		 */
		private SettingButton mSettingButton;
		/**
		 * True while the fan is open; it starts false.
		 */
		private boolean mScroll = false;
		private Actor mMusic;
		private Actor mSound;
		private Actor mAlarm;
		private Actor mHome;
		private Actor mPullDown;
		
		public LevelSettingScroll(LevelStage levelStage) {
			// Writes the outer LevelExtras field, which the outer constructor has already set to
			// the same stage.
			mLevelStage = levelStage;
			mSettingButton = new SettingButton();

			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			mMusic = new MusicButton(textureAtlas, "levelSettingMusicOffDown", "levelSettingMusicOffUp", "levelSettingMusicOnDown", "levelSettingMusicOnUp");
			mAlarm = new AlarmButton(textureAtlas, "levelSettingAlarmOffDown", "levelSettingAlarmOffUp", "levelSettingAlarmOnDown", "levelSettingAlarmOnUp");
			mSound = new SoundButton(textureAtlas, "levelSettingSoundOffDown", "levelSettingSoundOffUp", "levelSettingSoundOnDown", "levelSettingSoundOnUp");
			mHome = new SimpleButton(textureAtlas, "setting_homeDown", "setting_homeUp");
			mPullDown = new SimpleActor(textureAtlas.findRegion("fPullDown"));
			addActor(mMusic);
			addActor(mSound);
			addActor(mAlarm);
			addActor(mHome);
			// The origin doubles as the collapsed position: x = -36.5 plus half the setting
			// button's width, y = 0; home sits 5 units further left.
			mMusic.setOrigin(-36.5f + mSettingButton.getWidth() / 2, 0);
			mSound.setOrigin(-36.5f + mSettingButton.getWidth() / 2, 0);
			mAlarm.setOrigin(-36.5f + mSettingButton.getWidth() / 2, 0);
			mHome.setOrigin(-36.5f + mSettingButton.getWidth() / 2 - 5, 0);
			
			// Added after the fan buttons so it draws over them; scrollUp also brings it to the
			// front.
			addActor(mSettingButton);
			// Centers the arrow over the setting button, 80 units up; it is not added until
			// addPullDown runs.
			mPullDown.setPosition((mSettingButton.getWidth() - mPullDown.getWidth()) / 2, 80);
			// mScroll starts false, so this call opens the fan through scrollUp.
			scroll(true);
			initListeners();
		}
		
		private void initListeners() {
			mHome.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					DoodleGame.getInstance().showMenuScreen();
					super.clicked(event, x, y);
				}			
			});
		}
		
		/**
		 * addPullDown matters only when closing, where it decides whether the arrow reappears
		 * after the fan collapses.
		 */
		public void scroll(boolean addPullDown) {
			mScroll = !mScroll;
			
			if (mScroll) {
				scrollUp();
			} else {
				scrollDown(addPullDown);
			}
		}
		
		/**
		 * Resets each fan button to its collapsed spot, fully transparent, then fades it in and
		 * slides it up over 0.2 seconds. Targets are y = 90, 160, 230 and 300 for music, sound,
		 * alarm and home. Delays are 0.2, 0.1, 0 and -0.1 seconds because delayTime is decremented
		 * before each use, so the highest button starts first.
		 */
		public void scrollUp() {
			float height = 70;
			float delayTime = 0.3f;
			float outTime = 0.2f;
			float delayChange = 0.1f;
			
			mSettingButton.toFront();
			
			mMusic.setPosition(mMusic.getOriginX(), mMusic.getOriginY());
			mSound.setPosition(mSound.getOriginX(), mSound.getOriginY());
			mAlarm.setPosition(mAlarm.getOriginX(), mAlarm.getOriginY());
			mHome.setPosition(mHome.getOriginX(), mHome.getOriginY());
			
			mMusic.setColor(1, 1, 1, 0);
			mSound.setColor(1, 1, 1, 0);
			mAlarm.setColor(1, 1, 1, 0);
			mHome.setColor(1, 1, 1, 0);
			
			// Clearing pending actions keeps an unfinished close from running alongside the open
			// animation.
			mMusic.clearActions();
			mSound.clearActions();
			mAlarm.clearActions();
			mHome.clearActions();
			
			float offset = 20;
			offset += height;
			mMusic.addAction(Actions.sequence(Actions.delay(delayTime -= delayChange), 
												Actions.parallel(Actions.fadeIn(outTime), Actions.moveTo(mMusic.getOriginX(), offset, outTime))));
			offset += height;
			mSound.addAction(Actions.sequence(Actions.delay(delayTime -= delayChange), 
												Actions.parallel(Actions.fadeIn(outTime), Actions.moveTo(mSound.getOriginX(), offset, outTime))));
			offset += height;
			mAlarm.addAction(Actions.sequence(Actions.delay(delayTime -= delayChange), 
												Actions.parallel(Actions.fadeIn(outTime), Actions.moveTo(mAlarm.getOriginX(), offset, outTime))));
			offset += height;
			mHome.addAction(Actions.sequence(Actions.delay(delayTime -= delayChange), 
												Actions.parallel(Actions.fadeIn(outTime), Actions.moveTo(mHome.getOriginX(), offset, outTime))));
			
			// The arrow is removed as soon as opening starts.
			removePullDown();
		}
		/**
		 * Fades each button out and slides it back to its origin over 0.2 seconds. Music starts at
		 * 0 and each later button 0.1 seconds after the previous one, so home starts at 0.3
		 * seconds, and the arrow, when asked for, appears at 0.5 seconds.
		 */
		public void scrollDown(boolean addPullDown) {
			float delayTime = 0;
			float outTime = 0.2f;
			float delayChange = 0.1f;
			
			mMusic.clearActions();
			mSound.clearActions();
			mAlarm.clearActions();
			mHome.clearActions();
			
			mMusic.addAction(Actions.delay(delayTime, Actions.sequence(Actions.parallel(Actions.fadeOut(outTime), Actions.moveTo(mMusic.getOriginX(), mMusic.getOriginY(), outTime)))));
			delayTime += delayChange;
			mSound.addAction(Actions.delay(delayTime, Actions.sequence(Actions.parallel(Actions.fadeOut(outTime), Actions.moveTo(mSound.getOriginX(), mSound.getOriginY(), outTime)))));
			delayTime += delayChange;
			// mSound's origin is set to the same point as mAlarm's, so the alarm button returns to
			// its own start.
			mAlarm.addAction(Actions.delay(delayTime, Actions.sequence(Actions.parallel(Actions.fadeOut(outTime), Actions.moveTo(mSound.getOriginX(), mSound.getOriginY(), outTime)))));
			delayTime += delayChange;
			
			try {
				if (addPullDown) {
					// Actions.action takes the instance from libgdx's action pool, so its field is
					// set on each call before use.
					AddPullDownAction addPullDownAction = Actions.action(AddPullDownAction.class);
					addPullDownAction.mSetting = this;
					// Home slides to its own x and mAlarm's y of 0, which equals its own origin y.
					mHome.addAction(Actions.delay(delayTime, Actions.sequence(Actions.parallel(Actions.fadeOut(outTime), Actions.moveTo(mHome.getOriginX(), mAlarm.getOriginY(), outTime)),
							addPullDownAction)));
				} else {
					mHome.addAction(Actions.delay(delayTime, Actions.sequence(Actions.parallel(Actions.fadeOut(outTime), Actions.moveTo(mHome.getOriginX(), mAlarm.getOriginY(), outTime)))));
				} 
			} catch(Throwable tr) {
				//fall back to showing the pull-down right away and dropping the home button
				if (addPullDown) {
					addActor(mPullDown);
				}
				mHome.remove();
			}
		}
		
		private void addPullDown() {
			addActor(mPullDown);
		}
		
		private void removePullDown() {
			removeActor(mPullDown);
		}
		
		/**
		 * Opens or closes the fan on click. Because ButtonStyle takes up before down, the resting
		 * image is the "settingBtnUp" region and the pressed image "settingBtnDown"; the size
		 * comes from the "settingBtnDown" region.
		 */
		private class SettingButton extends SimpleButton {

			public SettingButton() {
				TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
				TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion("settingBtnDown"));
				TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion("settingBtnUp"));
				
				ButtonStyle buttonStyle = new ButtonStyle(downTextureRegionDrawable, upTextureRegionDrawable, null);
				setStyle(buttonStyle);
				setSize(upTextureRegionDrawable.getRegion().getRegionWidth(), upTextureRegionDrawable.getRegion().getRegionHeight());
				initListeners();
			}
			
			private void initListeners() {
				addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Uses the outer mLevelSettingScroll field, assigned as soon as the
						// LevelSettingScroll constructor returns, which is before any click can
						// arrive.
						mLevelSettingScroll.scroll(true);
						super.clicked(event, x, y);
					}
				});
			}
		}
	}	
	
	/////////////////////////////////////////////////////////////////////////////////
	private static class NurseFish extends Button {

		/**
		 * Button that posts a score of 11 through FishSmasherApplication when clicked.
		 */
		public NurseFish() {
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion("nurseFishBtnUp"));
			TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion("nurseFishBtnDown"));
			ButtonStyle buttonStyle = new ButtonStyle(upTextureRegionDrawable, downTextureRegionDrawable, null);
			setStyle(buttonStyle);
			setSize(upTextureRegionDrawable.getRegion().getRegionWidth(), upTextureRegionDrawable.getRegion().getRegionHeight());
			initListeners();
		}
		
		private void initListeners() {
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					FishSmasherApplication.getInstance().postScore(11);
					super.clicked(event, x, y);
				}
			});
		}
		
	}
}
