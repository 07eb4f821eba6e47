/*
 * Shows the daily bonus dialog: a five-day reward calendar, a claim button, and panels for the
 * claimed and server-error states. The caller passes in state, and initDay picks one of three
 * layouts; unless there is an error, it also sets up Days for the current day. Clicking claim
 * makes Days save the day and the server time, add that day's reward and log it. The dialog then
 * switches to the claimed layout. Days keeps the day index from initDay, so a claim relies on
 * initDay having run first.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.ServerTime;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationSparkle;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.NinePatchActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class DailyBonus extends AbstractContent implements ServerTime.ServerTimeStateReceiver {
	
	/**
	 * Number of calendar days. It sizes every per-day array in Days, and the reward tables there
	 * hold exactly this many entries.
	 */
	public static final int BONUSDAYS = 5;
	
	private Actor mTitle;
	private Days mDays;
	private Actor mClaim;
	private Actor mConnectedDecorateFish;
	private Claimed mClaimed;
	private NetWorkError mNetWorkError;
	
	public DailyBonus(AbstractFishSmasherStage content) {
		super(content);
		initUI();
		initListeners();
	}
	
	@Override
	public void show() {
		super.show();
		SoundSource.getInstance().playS_startMenu();
	}

	private void initUI() {
		
		// Children are added in order and later ones draw on top, so the claimed and error panels
		// cover the claim button area.
		final TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		// title
		{
			Actor title = new SimpleActor(textureAtlas.findRegion("dailyBonus"));
			UIUtils.setXInMiddle(title, this);
			title.setY(635);
			addActor(title);
			mTitle = title;
		}
		
		// days
		{
			Days days = new Days();
			mDays = days;
			UIUtils.setXInMiddle(days, this);
			days.setY(390);
			addActor(days);
		}
		
		// decorate fish
		{
			Actor decorateFish = new SimpleActor(textureAtlas.findRegion("dailybonus_decorateFish"));
			decorateFish.setPosition(310, 350);
			addActor(decorateFish);
			mConnectedDecorateFish = decorateFish;
		}
		
		// claim
		{
			mClaim = new SimpleButton(GameSource.getInstance().buttonAtlas, "claimDown", "claimUp");
			UIUtils.setXInMiddle(mClaim, this);
			mClaim.setY(250);
			addActor(mClaim);
		}
		
		// claimed
		{
			Claimed claimed = new Claimed();
			addActor(claimed);
			claimed.setPosition(100 + 20, 280);
			mClaimed = claimed;
		}
		
		// network error
		{
			NetWorkError netWorkError = new NetWorkError();
			addActor(netWorkError);
			netWorkError.setPosition(0 + 40, 280);
			mNetWorkError = netWorkError;
		}
	}
	
	/**
	 * When netError is true, only the error panel is shown and Days is left untouched. Otherwise
	 * logicDay is the zero-based current day and must be in 0..4, because it indexes the arrays in
	 * Days.
	 */
	public void initDay(boolean netError, boolean claimed, int logicDay) {
		if (netError) {
			showNetError();
		} else {
			if (claimed) {
				showClaimed();
			} else {
				hideClaimed();
			}
			
			mDays.init(claimed, logicDay);
		}
	}
	
	private void showClaimed() {
		mClaim.setVisible(false);
		mClaimed.show();
		mNetWorkError.setVisible(false);
		mConnectedDecorateFish.setVisible(true);
		// The two non-error layouts place the fish differently: (310, 250) here and (330, 365)
		// when unclaimed. The constructor's position of (310, 350) holds until initDay runs.
		mConnectedDecorateFish.setPosition(310, 250);
		mTitle.setVisible(true);
		mDays.setVisible(true);
	}
	
	private void hideClaimed() {
		mClaim.setVisible(true);
		mClaimed.hide();
		mNetWorkError.setVisible(false);
		mConnectedDecorateFish.setVisible(true);
		mConnectedDecorateFish.setPosition(330, 365);
		mTitle.setVisible(true);
		mDays.setVisible(true);
	}
	
	/**
	 * Hides every calendar element, so the error message is the only thing left in the dialog.
	 */
	private void showNetError() {
		mNetWorkError.setVisible(true);
		mDays.setVisible(false);
		mClaim.setVisible(false);
		mClaimed.setVisible(false);
		mConnectedDecorateFish.setVisible(false);
		mTitle.setVisible(false);
	}
	
	private void initListeners() {
		mClaim.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The order matters. claim saves and rewards the day set by initDay, and
				// init(true) then marks that same day as checked in the calendar.
				mDays.claim();
				
				showClaimed();
				
				mDays.init(true);
				
				// The click is passed to the base listener last.
				super.clicked(event, x, y);
			}
		});
	}
	
	private class NetWorkError extends MyGroup {
		
		public NetWorkError() {
			initUI();
		}
		
		private void initUI() {
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			Label.LabelStyle netWorkErrorLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
			
			/**
			 * SERVER ERROR
			 */
			Label netWorkErrorLabelTitle = new Label("Server Error", netWorkErrorLabelStyle);
			netWorkErrorLabelTitle.setAlignment(Align.center);
			netWorkErrorLabelTitle.setFontScale(0.8f);
			netWorkErrorLabelTitle.setSize(200, 350);
			addActor(netWorkErrorLabelTitle);
			
			Label netWorkErrorLabel = new Label("The server could not be contacted.\nConnect network and claim the re-\nward.", netWorkErrorLabelStyle);
			netWorkErrorLabel.setAlignment(Align.left);
			netWorkErrorLabel.setFontScale(0.7f);
			netWorkErrorLabel.setSize(200, 250);
			
			SimpleActor decorate = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("guideFish"));
			addActor(netWorkErrorLabel);
			addActor(decorate);
			
			// The size must be set before centering, because setXInMiddle centers within this
			// group's width.
			setSize(400, 300);
			UIUtils.setXInMiddle(netWorkErrorLabelTitle, this);
			UIUtils.setXInMiddle(netWorkErrorLabel, this);
			netWorkErrorLabelTitle.setY(130);
			netWorkErrorLabel.setPosition(20, 100);
			decorate.setPosition(232, 20);
			// moveTo reads the position once, when the action is built, so the fish bobs between y
			// 20 and y 5, taking 0.4 seconds each way.
			decorate.addAction(Actions.forever(
					Actions.sequence(
							Actions.moveTo(decorate.getX(), decorate.getY() - 15, 0.4f),
							Actions.moveTo(decorate.getX(), decorate.getY(), 0.4f)
							)));
		}
	}
	
	private static class Claimed extends MyGroup {
		public Claimed() {
			
			final TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			
			/**
			 * desciption arrow
			 */
			Actor descArrow = new SimpleActor(textureAtlas.findRegion("useDescriptionArrow"));
			descArrow.setPosition(228, 85);
			
			/**
			 * description
			 */
			NinePatchActor desNinePatchActor = new NinePatchActor(textureAtlas.findRegion("guideNinePatch"), 8, 8, 10, 10);
			desNinePatchActor.setSize(100, 70);
			desNinePatchActor.setColor(Color.WHITE);
			desNinePatchActor.setPosition(190, 95);
			addActor(desNinePatchActor);
			
			// The arrow is added after the bubble, so it draws on top of it.
			addActor(descArrow);
			
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			Label.LabelStyle keepNetWorkConnectionLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
			
			/**
			 * Please keep the 
			 * network connection
			 */
			Label keepNetWorkConnectionLabel = new Label("Please keep the \nnetwork connection.", keepNetWorkConnectionLabelStyle);
			keepNetWorkConnectionLabel.setAlignment(Align.center);
			keepNetWorkConnectionLabel.setSize(200, 50);
			keepNetWorkConnectionLabel.setFontScale(0.6f);
			
			Label.LabelStyle rewardTipsLabelStyle = new Label.LabelStyle(bitmapFont, new Color(0.66015625f, 0.23046875f, 0.0f, 1));
			
			/**
			 * COME BACK
			 */
			Label rewardTipsLabel = new Label("Come back\ntomorrow!", rewardTipsLabelStyle);
			rewardTipsLabel.setAlignment(Align.center);
			rewardTipsLabel.setSize(100, 50);
			rewardTipsLabel.setFontScale(0.5f);
			
			keepNetWorkConnectionLabel.setPosition(0, 0);
			rewardTipsLabel.setPosition(192, 109);
			addActor(rewardTipsLabel);
		}
		
		public void show() {
			// Clearing first makes a repeated call restart the 0.4 second fade from fully
			// transparent.
			clearActions();
			setColor(1, 1, 1, 0);
			setVisible(true);
			addAction(Actions.fadeIn(0.4f));
		}
		
		public void hide() {
			setVisible(false);
			clearActions();
		}
	}
	
	private static class Days extends MyGroup {
		/**
		 * Three parallel per-day tables, indexed by day 0..4: the reward amount, the day label and
		 * the atlas region of the reward icon.
		 */
		private static final int[] sNumber = {500, 10, 1000, 20, 30};
		private static final String[] sDayStr = {"1st", "2nd", "3rd", "4th", "5th"};
		private static final String[] sDailyReward = {"reward", "shop_perl3", "reward", "shop_perl3", "shop_perl3"};
		
		private SimpleActor[] mBackground;
		private SimpleActor[] mReward;
		private SimpleActor[] mChecked;
		private Label[] mSequence;
		private Label[] mNumber;
		private Label.LabelStyle numberLabelStyle, dayLabelStyle, numberCheckedLabelStyle, dayCheckedLabelStyle;
		/**
		 * The field initializer builds this before the constructor body runs, so it already exists
		 * when the constructor adds it above the backgrounds.
		 */
		private Actor mCurrentDayLight = createCurrentDayLight();
		private int logicDay;
		public Days() {
			{
				TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
				
				mBackground = new SimpleActor[DailyBonus.BONUSDAYS];
				mReward = new SimpleActor[DailyBonus.BONUSDAYS];
				mChecked = new SimpleActor[DailyBonus.BONUSDAYS];
				mSequence = new Label[DailyBonus.BONUSDAYS];
				mNumber = new Label[DailyBonus.BONUSDAYS];
				
				int horizontalSeg = 15;
				int x = 0, y = 100;
				
				setSize(348, 260);
				
				BitmapFont bitmapFont = GameSource.getInstance().fontScore;
				numberLabelStyle = new Label.LabelStyle(bitmapFont, Color.BLUE);
				dayLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
				numberCheckedLabelStyle = new Label.LabelStyle(bitmapFont, new Color(0.66015625f, 0.23046875f, 0.0f, 1));
				dayCheckedLabelStyle = new Label.LabelStyle(bitmapFont, new Color(0.4453125f, 0.15625f, 0.0f, 1));
				{
					for (int i = 0; i != mBackground.length; i++) {
						SimpleActor background = new SimpleActor(textureAtlas.findRegion("dailybonus_checkedBG"));
						mBackground[i] = background;
						background.setPosition(x, y);
						
						SimpleActor reward = new SimpleActor(textureAtlas.findRegion(sDailyReward[i]));
						mReward[i] = reward;
						// Centers the icon horizontally on its tile. Vertically, an icon 33 high
						// sits 45 above the row base, and a taller one moves down by half the
						// extra height; an icon 53 high lands at y + 35.
						reward.setPosition(x + (background.getWidth() - reward.getWidth()) / 2, 
								y + 45 - (reward.getHeight() - 33) / 2);
						
						SimpleActor checked = new SimpleActor(textureAtlas.findRegion("claimed"));
						mChecked[i] = checked;
						checked.setPosition(x + 65, y + 5);
						checked.setVisible(false);
						
						Label day = new Label(sDayStr[i], dayLabelStyle);
						mSequence[i] = day;
						day.setPosition(x + 35, y + 87);
						day.setFontScale(0.7f);
						
						Label rewardNumber = new Label(String.valueOf(sNumber[i]), numberLabelStyle);
						mNumber[i] = rewardNumber;
						rewardNumber.setPosition(x + 30, y + 10);
						rewardNumber.setFontScale(0.6f);
						rewardNumber.setAlignment(Align.center);
						rewardNumber.setSize(50, 20);
						
						// wrap to the next row once the group width is reached
						x += (background.getWidth() + horizontalSeg);
						// For a background 100 wide, x runs 0, 115, 230 and 345 in the first row.
						// The next step reaches 460, which is at least the 348 width, so the fifth
						// day starts a new row, lower by the background height plus 20.
						if (x >= getWidth()) {
							x = 0;
							y -= background.getHeight() + 20;
						}
					}
				}
				
				/**
				 * background.
				 */
				{
					for (int i = 0; i != mBackground.length; i++) {
						addActor(mBackground[i]);
					}
				}
				
				{
					// Added between the backgrounds and the labels, so the light shows over its
					// tile but under the tile's text and icon.
					addActor(mCurrentDayLight);
				}
				/**
				 * sequence
				 * number
				 */
				{
					for (int i = 0; i != mBackground.length; i++) {
						addActor(mSequence[i]);
						addActor(mNumber[i]);
					}
				}
				
				/**
				 * reward.
				 * checked
				 */
				{
					for (int i = 0; i != mBackground.length; i++) {
						addActor(mReward[i]);
						addActor(mChecked[i]);
					}
				}
			}
		}
		
		/**
		 * Marks the stored logicDay as claimed right after a claim: normal label styles, check
		 * mark shown, light hidden, and the tile set back to the checked background. Does nothing
		 * when claimed is false.
		 */
		public void init(boolean claimed) {
			if (claimed) {
				mNumber[logicDay].setStyle(numberLabelStyle);
				mSequence[logicDay].setStyle(dayLabelStyle);
				mCurrentDayLight.setVisible(false);
				mChecked[logicDay].setVisible(true);
				SimpleActor currentDay = mBackground[logicDay];
				currentDay.setTextureRegion(GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_checkedBG"));
				mCurrentDayLight.setVisible(false);
			}
		}
		
		/**
		 * logicDay must be in 0..4. Earlier days get check marks and every label goes back to the
		 * normal style. The current day is then either checked, or highlighted: it gets the other
		 * label styles, the unchecked background, and the light placed 30 in from the tile's left
		 * edge at half its height.
		 */
		public void init(boolean claimed, int logicDay) {
			this.logicDay = logicDay;
			
			for (int i = 0; i < logicDay; i++) {
				mChecked[i].setVisible(true);
			}
			for (int i = 0; i != mChecked.length; i++) {
				mNumber[i].setStyle(numberLabelStyle);
				mSequence[i].setStyle(dayLabelStyle);
			}
			if (claimed) {
				mNumber[logicDay].setStyle(numberLabelStyle);
				mSequence[logicDay].setStyle(dayLabelStyle);
				mCurrentDayLight.setVisible(false);
				mChecked[logicDay].setVisible(true);
			} else {
				mNumber[logicDay].setStyle(numberCheckedLabelStyle);
				mSequence[logicDay].setStyle(dayCheckedLabelStyle);
				SimpleActor currentDay = mBackground[logicDay];
				currentDay.setTextureRegion(GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_uncheckedBG"));
				mCurrentDayLight.setPosition(currentDay.getX() + 30, 
						currentDay.getY() + currentDay.getHeight() / 2);
				mCurrentDayLight.setVisible(true);
			}
		}
		
		public void claim() {
			Preferences preferences = PersistenceHelper.getPlatformDataSharedPreferences();
			
			// The logic day and the server time are both written and flushed before any reward is
			// added.
			PersistenceHelper.saveLogicLastDay(logicDay, preferences);
			PersistenceHelper.saveRealLastDay(ServerTime.getInstance().getServerTime(), preferences);
			
			preferences.flush();
			
			// Days 0 and 2 go to addShellNumber (500 and 1000). Days 1, 3 and 4 go to
			// addPerlNumber (10, 20 and 30). Any other value adds nothing, although the save above
			// has already been made.
			switch (logicDay) {
			case 0: 
				PersistenceHelper.ShopPersistenceHelper.addShellNumber(sNumber[logicDay]);
				break;
			case 1:
				PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
				break;
			case 2: 
				PersistenceHelper.ShopPersistenceHelper.addShellNumber(sNumber[logicDay]);
				break;
			case 3: 
				PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
				break;
			case 4: 
				PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
				break;
			}
			
			// The event name carries the zero-based day, so a claim on day 2 logs
			// dailyBonusDayClaim2.
			FishSmasherGameCounts.log("v2_view", "dailyBonusDayClaim" + String.valueOf(logicDay));
		}
	}
	
	private static Actor createCurrentDayLight() {
		return new RotationSparkle(8, 8.0f, GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_light "));
	}

	@Override
	public String getDialogName() {
		return "DailyBonus";
	}

	/**
	 * Server time updates are ignored. The dialog changes only through initDay and the claim
	 * button.
	 */
	@Override
	public void update(long serverTime) {
	}
}
