/*
 * Builds a confirmation dialog for leaving a level, warning that playing again costs one life. The
 * layout matches the hidden-level variant in this package: background, title, crying figure with
 * animated wings, description image and OK and Cancel buttons, followed by a fixed line stating
 * the life cost. Unlike that variant, all text is set once at construction and nothing is
 * refreshed on show. OK closes the dialog, switches to the level screen and reports a failure
 * unless ArcadeState is in Mining mode; Cancel only closes the dialog.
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
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class QuitLevel extends AbstractWarning {

	private Actor mOk;
	private Actor mCancel;

	/**
	 * initListeners must follow initUI, since the buttons it wires are created there.
	 */
	public QuitLevel(AbstractFishSmasherStage stage) {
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
		// Added first, so it stays beneath the title, figure, buttons and text added after it.
		bgActor.setPosition((getWidth() - bgActor.getWidth()) / 2, 170);
		addActor(bgActor);

		SimpleActor titleActor = new SimpleActor(textureAtlas.findRegion("quitLevel"));
		addActor(titleActor);
		titleActor.setPosition((getWidth() - titleActor.getWidth()) / 2, 540);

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

	private void initDescription() {
		TextureAtlas levelUITextureAtlas = GameSource.getInstance().levelUIAtlas;
		
		// The life icon at x 225 sits between the red "1" at 200 and the closing text at 270, so
		// the line reads as the cost followed by the icon.
		SimpleActor life = new SimpleActor(levelUITextureAtlas.findRegion("lives"));
		addActor(life);
		life.setPosition(225, 326);
		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle style = new Label.LabelStyle(font, Color.BLUE);
		float scale = 0.57f;
		// All three text pieces share y 320 and have hand-set x positions, so changing the wording
		// or a font scale means moving their positions too.
		float y = 320;
		Label label1 = new Label("It will take", style);
		label1.setFontScale(scale);
		label1.setPosition(105, y);
		addActor(label1);
		
		// A separate red style draws the cost larger, at scale 0.9 against 0.57, than the
		// surrounding blue text.
		Label.LabelStyle LiveLabelStyle = new Label.LabelStyle(font, Color.RED);
		Label label = new Label("1", LiveLabelStyle);
		label.setFontScale(0.9f);
		label.setPosition(200, y);
		addActor(label);
		
		Label label2 = new Label("to play again.", style);
		label2.setFontScale(scale);
		label2.setPosition(270, y);
		addActor(label2);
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
		// Bobs forever between absolute targets 2 above and 2 below the starting y, 0.5 s per leg,
		// so after the first leg each pass covers 4 units.
		Action leftWingAction = Actions.forever(Actions.sequence(Actions.parallel(Actions
				.moveTo(leftWing.getX(), leftWing.getY() + 2, leftWingTime)), Actions.parallel(Actions.moveTo(
				leftWing.getX(), leftWing.getY() - 2, leftWingTime))));
		leftWing.addAction(leftWingAction);

		float rightWingTime = 0.5f;
		float range = 10;
		SimpleActor rightWing = new SimpleActor(textureAtlas.findRegion("rightWing"));
		rightWing.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(rightWing);
		// Pivots on the bottom-right corner, first turning to +10 degrees, then swinging between
		// +10 and -10 every 0.5 s.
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
				// The dialog closes first, then the level screen is shown; Mining mode skips the
				// failure report.
				QuitLevel.this.close();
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
				// Cancel only closes the dialog, without touching screens or ArcadeState here.
				QuitLevel.this.close();
				super.clicked(event, x, y);
			}
		});
	}

}
