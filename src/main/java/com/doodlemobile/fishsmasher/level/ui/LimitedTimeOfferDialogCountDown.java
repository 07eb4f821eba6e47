/*
 * Builds a limited-time offer dialog with a sparkle, gift, title, banner, a grid of prop icons
 * with their counts, a struck-through old price, buy and close buttons, and a countdown label. On
 * every frame, act reads the hours, minutes and seconds from the linked countdown button and
 * rewrites the label. When all three are zero, act saves the offer as finished and removes that
 * button. setButton must therefore be called before the dialog first acts. Closing, from either
 * button or directly, runs the superclass close and, when isFirst is set, asks the LevelStage
 * singleton to show its completion screen.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationSparkle;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class LimitedTimeOfferDialogCountDown extends AbstractContent{

	/**
	 * Kept as fields so initListeners can attach handlers after initUI has created them.
	 */
	private Actor mBuyButton, mCloseButton;
	private Label mCountDownLabel;
	/**
	 * Supplies the remaining time that act reads on every frame; it is linked through setButton.
	 */
	private LimitedTimeOfferButtonCountDown mLimitedTimeOfferButtonCountDown;
	/**
	 * Reused on every frame so the countdown text is rebuilt without allocating a new string each
	 * time.
	 */
	private StringBuilder mStringBuilder = new StringBuilder();
	/**
	 * When true, close also calls showComplete on the LevelStage singleton.
	 */
	private boolean isFirst = false;
	private LevelStage mLevelStage;
	
	public LimitedTimeOfferDialogCountDown(LevelStage content) {
		super(content, 1, false);
		mLevelStage = content;
		// initUI must run before initListeners, because the listeners are attached to the buttons
		// that initUI creates.
		initUI();
		initListeners();
		showAd = false;
	}

	public void setButton(LimitedTimeOfferButtonCountDown limitedTimeOfferButtonCountDown){
		mLimitedTimeOfferButtonCountDown = limitedTimeOfferButtonCountDown;
	}
	
	/**
	 * Detaches the countdown button from its parent; when no button has been linked, nothing
	 * happens.
	 */
	public void shutDownCountDown(){
		if(mLimitedTimeOfferButtonCountDown != null){
			mLimitedTimeOfferButtonCountDown.remove();
		}
	}
	
	
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
	public boolean isFirst() {
		return isFirst;
	}

	@Override
	public void act(float delta) {
		int hours = mLimitedTimeOfferButtonCountDown.getHours();
		int minutes = mLimitedTimeOfferButtonCountDown.getMinutes();
		int seconds = mLimitedTimeOfferButtonCountDown.getSeconds();
		// Nothing here stops this branch from running again on later frames while the button still
		// reports zero, so the save and the remove repeat until the dialog stops acting.
		if(hours == 0 && minutes == 0 && seconds == 0){
			PersistenceHelper.saveLimitedTimeOfferFinished(true);
			shutDownCountDown();
		}
		mStringBuilder.setLength(0);
		// The parts are not zero-padded: 1 hour, 5 minutes and 7 seconds gives "TIME LEFT 1:5:7".
		mStringBuilder.append("TIME LEFT ").append(hours).append(':').append(minutes).append(':').append(seconds);
		mCountDownLabel.setText(mStringBuilder);
		super.act(delta);
	}

	private void initUI() {
		TextureAtlas levelUIBGAtlas = GameSource.getInstance().levelUIBGAtlas;
		Actor sparkle = createSparkle();
		sparkle.setPosition(310, 350);
		addActor(sparkle);
		SimpleActor gift = new SimpleActor(
				levelUIBGAtlas
						.findRegion("limitedTimeOffer_gift"));
		gift.setPosition(260, 270);
		addActor(gift);
		
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

		SimpleActor sale = new SimpleActor(
				textureAtlas
						.findRegion("limitedTimeOffer_title"));
		sale.setPosition(275, 325);
		addActor(sale);
		addActor(sale);
		SimpleActor countDownBG = new SimpleActor(
				textureAtlas
						.findRegion("limitedTimeOffer_banner"));
		// Centres the banner horizontally within this dialog; the other actors use fixed dialog
		// coordinates.
		UIUtils.setXInMiddle(countDownBG, this);
		countDownBG.setY(625);
		addActor(countDownBG);

		float originX = 80;
		float startX = originX;
		float startY = 550;
		// initToolIcons
		TextureRegion toolBG = textureAtlas
				.findRegion("toolBG");
		// Tiles advance 120 to the right and wrap once startX passes 400. Starting from 80, the
		// tiles land at 80, 200 and 320, and the next step reaches 440, so each row holds three
		// tiles, with rows 100 apart.
		for (int i = 0; i != ShopUtils.propType.length; i++) {
			SimpleActor simpleActor = new SimpleActor(
					toolBG);
			SimpleActor prop = new SimpleActor(
					textureAtlas
							.findRegion(AbstractProp.getPropName(ShopUtils.propType[i])));
			simpleActor.setPosition(startX, startY);
			// Offsets the icon by 8 and 7 inside its background tile.
			prop.setPosition(startX + 8, startY + 7);
			startX += 120;

			if (startX > 400) {
				startY -= 100;
				startX = originX;
			}
			
			// The tile is added after its icon, so it is drawn over the icon.
			addActor(prop);
			addActor(simpleActor);
		}

		// initNumber
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		originX = 158;
		startX = originX;
		startY = 550;
		LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.WHITE);
		// Count labels follow the same wrap rule starting at 158: they land at 158, 278 and 398,
		// and 518 wraps, so rows hold three labels, spaced 90 apart instead of 100. A label is
		// paired with an icon only by its shared index.
		for (int i = 0; i != ShopUtils.propNumber.length; i++) {
			Label propNumberLabel = new Label(
					"X " + ShopUtils.propNumber[i], labelStyle);
			propNumberLabel.setPosition(startX, startY);
			propNumberLabel.setFontScale(0.6f);
			startX += 120;

			if (startX > 400) {
				startY -= 90;
				startX = originX;
			}
			addActor(propNumberLabel);
		}

		Label originalTotalCost = new Label(
				"$9.99", labelStyle);
		originalTotalCost.setPosition(130, 400);
		originalTotalCost.setFontScale(0.6f);
		addActor(originalTotalCost);

		// Laid over the old price label, just above it, to strike it through.
		SimpleActor line = new SimpleActor(
				textureAtlas.findRegion("limitedTimeOffer_line"));
		line.setPosition(120, 410);
		addActor(line);

		SimpleActor newCostBG = new SimpleActor(
				textureAtlas.findRegion("limitedTimeOffer_off"));
		newCostBG.setPosition(85, 300);
		addActor(newCostBG);

		// initButtons
		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
		mCloseButton = new SimpleButton(buttonTextureAtlas, "closeDown", "closeUp");
		mCloseButton.setPosition(383, 650);
		addActor(mCloseButton);

		mBuyButton = new SimpleButton(buttonTextureAtlas, "buyDown", "buyUp");
		mBuyButton.setPosition(85, 230);
		addActor(mBuyButton);

		// initCountDownLabel
		LabelStyle countDownLabelStyle = new LabelStyle(bitmapFont, new Color(
				1, 0.90234375f, 0.2734375f, 1));
		Label countDownLabel = new Label("", countDownLabelStyle);
		countDownLabel.setPosition(153, 656);
		countDownLabel.setFontScale(0.7f);
		addActor(countDownLabel);
		// Kept so act can rewrite the text on every frame.
		mCountDownLabel = countDownLabel;
	}

	private Actor createSparkle() {
		RotationSparkle iconSparkle = new RotationSparkle(8, 12, GameSource
				.getInstance().levelUIAtlas
				.findRegion("limitedTimeofferLight"));
		return iconSparkle;
	}
	
	@Override
	public void close() {
		super.close();
		// Uses the LevelStage singleton here, not the stored mLevelStage.
		if(isFirst){
			LevelStage.getInstance().showComplete();
		}
	}
	
	private void initListeners() {
		mCloseButton.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closes the dialog before passing the click on to the base listener.
				close();
				super.clicked(event, x, y);
			}
		});
		mBuyButton.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The dialog closes as soon as purchase returns; this code neither waits for nor
				// checks a result.
				DoodleGame.getInstance().purchase(12);
				close();
				super.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public String getDialogName() {
		return "LimitedTimeOfferDialogCountDown";
	}
}
