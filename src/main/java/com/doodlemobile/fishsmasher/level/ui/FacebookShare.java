/*
 * Shows a level-complete panel that invites the player to share their score for a reward,
 * decorated with two bobbing fish. The constructor builds the actors, then attaches the share
 * listener, then sets showAd to false. Clicking share logs a count and opens the game's feed
 * dialog for the current arcade level. Closing the panel goes on to the level stage's completion
 * screen.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class FacebookShare extends AbstractContent {

	/**
	 * The leading spaces indent the first line so it sits roughly centred over the longer second
	 * line, and the double newline leaves a blank line between them.
	 */
	private static String descriptionText = "              Level completed.\n\nShare your score to get a reward!";
	/**
	 * Produces "Get  100", drawn beside the shell.
	 */
	private static String getReward = "Get  " + String.valueOf(100);

	private Actor mShareButton;

	public FacebookShare(AbstractFishSmasherStage content) {
		super(content, 3, true);
		initUI();
		initListeners();
		showAd = false;
	}

	private void initUI() {

		TextureAtlas levelAtlas = GameSource.getInstance().levelUIAtlas;

		SimpleActor desp = new SimpleActor(
				levelAtlas.findRegion("complete_congratulation"));
		UIUtils.setXInMiddle(desp, this);
		desp.setY(560);
		addActor(desp);

		SimpleActor shell = new SimpleActor(
				levelAtlas.findRegion("shell"));
		shell.setPosition(280, 200);
		addActor(shell);

		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		Label msg = new Label(descriptionText, labelStyle);
		msg.setFontScale(0.7f);
		msg.setPosition(70, 400);
		addActor(msg);

		Label rewardText = new Label(getReward, labelStyle);
		rewardText.setFontScale(0.6f);
		rewardText.setPosition(195, 196);
		addActor(rewardText);

		SimpleActor decorateFish = new SimpleActor(GameSource.getInstance().levelUIBGAtlas
				.findRegion("happy"));
		addActor(decorateFish);
		decorateFish.setPosition(180, 295);

		TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
		SimpleButton shareBtn = new SimpleButton(buttonAtlas,
				"shareDown", "shareUp");
		UIUtils.setXInMiddle(shareBtn, this);
		shareBtn.setY(235);
		mShareButton = shareBtn;
		addActor(mShareButton);

		TextureAtlas fishAtlas = GameSource.getInstance().fishAtlas;
		SimpleActor fishRed = new SimpleActor(
				fishAtlas.findRegion("fish9"));
		SimpleActor fishBlue = new SimpleActor(
				fishAtlas.findRegion("fish10"));
		fishBlue.setPosition(75, 240);
		fishRed.setPosition(360, 265);
		// getX() and getY() are read when the action is built, just after setPosition, so the loop
		// returns to 75,240. Blue dips 15 px to 225 and back, one cycle every 0.8 s. Moving
		// setPosition after addAction would change that return point.
		fishBlue.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(75, 225, 0.4f),
				Actions.moveTo(fishBlue.getX(), fishBlue.getY(), 0.4f))));
		// Red moves the other way, rising 15 px from 265 to 280 and back.
		fishRed.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(360, 280, 0.4f),
				Actions.moveTo(fishRed.getX(), fishRed.getY(), 0.4f))));
		addActor(fishRed);
		addActor(fishBlue);

	}

	@Override
	public void close() {
		super.close();
		// After the base close, the level stage's complete screen is shown whether or not the
		// player shared.
		LevelStage.getInstance().showComplete();
	}

	private void initListeners() {
		mShareButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The click is logged before the feed dialog opens; super.clicked keeps the base
				// listener's handling.
				FishSmasherGameCounts.log("v2_view",
						"shareClickCounts");
				DoodleGame.getInstance().publishFeedDialog(2,
						ArcadeState.level);
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getDialogName() {
		return "rate";
	}
}
