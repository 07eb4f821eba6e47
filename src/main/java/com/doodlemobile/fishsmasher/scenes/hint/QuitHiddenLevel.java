/*
 * Builds a confirmation dialog asking whether to leave a hidden level and give up the shells and
 * pearls collected so far. The constructor lays out a background, title, a crying figure with
 * animated wings, a description image and OK and Cancel buttons, then attaches the button
 * listeners. show refills the two count labels from ArcadeState each time the dialog appears. OK
 * closes the dialog and returns to the level screen, reporting a failure unless the game is in
 * Mining mode, while Cancel only closes it.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class QuitHiddenLevel extends AbstractWarning {

	private Actor mOk;
	private Actor mCancel;
	
	/**
	 * Pearl and shell icons; the numbers beside them live in the two labels below and are written
	 * by show, not at construction.
	 */
	private SimpleActor mRewardPerl;
	private SimpleActor mRewardShell;
	private Label mRewardPerlLabel;
	private Label mRewardShellLabel;

	/**
	 * initListeners must run after initUI, because it attaches to mOk and mCancel, which initUI
	 * creates; the other order would touch null fields.
	 */
	public QuitHiddenLevel(AbstractFishSmasherStage stage) {
		super(stage);
		addMask();
		initUI();
		initListeners();
	}

	private void initUI() {
		addMask();

		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		TextureAtlas textureAtlas2 = GameSource.getInstance().levelUIBGAtlas;
		
		TextureRegion textureRegion = textureAtlas2.findRegion("commonHintBG");
		SimpleActor bgActor = new SimpleActor(textureRegion);
		// Added first so it is drawn beneath every later actor; the x term centres the image, e.g.
		// a 400-wide image in a 480-wide dialog lands at 40.
		bgActor.setPosition((getWidth() - bgActor.getWidth()) / 2, 170);
		addActor(bgActor);

		SimpleActor titleActor = new SimpleActor(textureAtlas.findRegion("quitLevel"));
		addActor(titleActor);
		titleActor.setPosition((getWidth() - titleActor.getWidth()) / 2, 540);

		// The crying figure is added before the description image, so the description draws over
		// it where the two overlap.
		initCry(textureAtlas2);
		
		SimpleActor background = new SimpleActor(textureAtlas2.findRegion("quitLevel_description"));
		background.setPosition((getWidth() - background.getWidth()) / 2, 285);
		addActor(background);

		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
		mOk = new SimpleButton(buttonTextureAtlas, "setting_okDown", "setting_okUp");
		addActor(mOk);
		mOk.setPosition(70, 195);

		mCancel = new SimpleButton(buttonTextureAtlas, "setting_cancelDown", "setting_cancelUp");
		addActor(mCancel);
		mCancel.setPosition(250, 195);
		
		initDescription();
	}
	
	@Override
	public void show() {
		super.show();
		// Index 0 holds the pearl count and index 1 the shell count; reading them here rather than
		// at construction keeps the labels current each time the dialog opens.
		int rewardPerl = ArcadeState.sAccomplishedCollectNumber[0];
		int rewardShell = ArcadeState.sAccomplishedCollectNumber[1];
		mRewardShellLabel.setText(String.valueOf(rewardShell));
		mRewardPerlLabel.setText(String.valueOf(rewardPerl));
	}

	private void initDescription() {
		TextureAtlas levelUITextureAtlas = GameSource.getInstance().levelUIAtlas;
		float y = 295;
		mRewardPerl = new SimpleActor(levelUITextureAtlas.findRegion("perl"));
		mRewardPerl.setPosition(135, y);
		addActor(mRewardPerl);
		mRewardShell = new SimpleActor(levelUITextureAtlas.findRegion("shell"));
		mRewardShell.setPosition(270, y);
		addActor(mRewardShell);

		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle style = new Label.LabelStyle(font, Color.BLUE);
		float scale = 0.57f;
		
		Label label2 = new Label("Are you sure to abandon the \ncollected shells and pearls?", style);
		label2.setFontScale(scale);
		label2.setPosition(110, 320);
		addActor(label2);

		
		float scale2 = 0.8f;
		// Both count labels sit at y 286, 9 below the icons, each to the right of its own icon:
		// pearl text at 200 beside the icon at 135, shell text at 325 beside the icon at 270.
		y -= 9;
		mRewardShellLabel = new Label("", style);
		mRewardShellLabel.setFontScale(scale2);
		mRewardShellLabel.setPosition(325, y);
		mRewardShellLabel.setSize(200, 50);
		// Left alignment inside the fixed box keeps each number starting at its x position
		// whatever its digit count.
		mRewardShellLabel.setAlignment(Align.left);
		
		mRewardPerlLabel = new Label("", style);
		mRewardPerlLabel.setFontScale(scale2);
		mRewardPerlLabel.setPosition(200, y);
		mRewardPerlLabel.setSize(190, 50);
		mRewardPerlLabel.setAlignment(Align.left);
		addActor(mRewardPerlLabel);
		addActor(mRewardShellLabel);
	}

	private void initCry(TextureAtlas textureAtlas) {
		SimpleActor cry = new SimpleActor(textureAtlas.findRegion("failed_cry"));
		cry.setPosition((getWidth() - cry.getWidth()) / 2, 340);
		addActor(cry);

		float leftWingTime = 0.5f;
		SimpleActor leftWing = new SimpleActor(textureAtlas.findRegion("leftWing"));
		leftWing.setPosition(cry.getX() + 5, cry.getY() + 55);
		addActor(leftWing);
		leftWing.setOrigin(leftWing.getWidth() / 2, 0);
		leftWing.setRotation(-8);
		// Loops forever between absolute targets 2 above and 2 below the starting y, 0.5 s per
		// leg; after the first leg the wing travels the full 4 units each way.
		Action leftWingAction = Actions.forever(Actions.sequence(Actions.parallel(Actions
				.moveTo(leftWing.getX(), leftWing.getY() + 2, leftWingTime)), Actions.parallel(Actions.moveTo(
				leftWing.getX(), leftWing.getY() - 2, leftWingTime))));
		leftWing.addAction(leftWingAction);

		float rightWingTime = 0.5f;
		float range = 10;
		SimpleActor rightWing = new SimpleActor(textureAtlas.findRegion("rightWing"));
		rightWing.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(rightWing);
		// The origin at the bottom-right corner makes the wing pivot there; it turns from 0 to +10
		// degrees, then swings between +10 and -10, 0.5 s per swing.
		rightWing.setOrigin(rightWing.getWidth(), 0);
		Action rightWingAction = Actions.forever(Actions.sequence(Actions.parallel(Actions
				.rotateTo(range, rightWingTime)), Actions.parallel(Actions.rotateTo(-range, rightWingTime))));
		rightWing.addAction(rightWingAction);
	}

	@Override
	public String getDialogName() {
		return "QuitLevel";
	}

	private void initListeners() {
		mOk.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closes the dialog before switching screens; in Mining mode the level screen is
				// shown without the failure report.
				QuitHiddenLevel.this.close();
				DoodleGame.getInstance().setScreen(DoodleGame.sLevelScreen);
				if (ArcadeState.mode != Rules.Mode.Mining) {
					FishSmasherGame.sLevelScreen.showFailed();
				}
				super.clicked(event, x, y);
			}
		});

		mCancel.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				QuitHiddenLevel.this.close();
				super.clicked(event, x, y);
			}
		});
	}

}
