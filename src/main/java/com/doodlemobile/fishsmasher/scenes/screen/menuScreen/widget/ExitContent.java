/*
 * Exit confirmation dialog with a mask, a title, and yes, more-games and no buttons. show fades it
 * in. When a full-screen small exit ad is ready, showAd moves the title and buttons toward the
 * screen edges and shows the ad; otherwise it puts them in the middle. closeSmallExitAd moves them
 * back to the middle layout. Yes exits the app, more-games closes the dialog and ad and starts the
 * more-games screen, and no closes the dialog and ad; hide also closes the ad.
 */
package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class ExitContent extends AbstractContent {
	private Actor mTitle;
	private Actor mYes;
	private Actor mMoreGame;
	private Actor mNo;

	public ExitContent(AbstractFishSmasherStage content) {
		super(content, 0, false);
		initUI();
		initListeners();
	}

	@Override
	public void show() {
		setVisible(true);
		setPosition(0, 50);
		// Starts fully transparent so the 0.4 s fadeIn runs from zero alpha. Pending actions are
		// cleared so an earlier fade cannot interfere.
		setColor(1, 1, 1, 0);
		clearActions();
		addAction(Actions.fadeIn(0.4f));
	}

	private void initUI() {
        Mask mask = new Mask();
        // Added first so it draws beneath the title and buttons.
        addActor(mask);
        
        TextureAtlas textureAtlas = GameSource.getInstance().memuAtlas;
		mTitle = new SimpleActor(textureAtlas.findRegion("exit_title"));
		addActor(mTitle);
		mYes = new SimpleButton(textureAtlas, "exit_yesDown", "exit_yesUp");
		mMoreGame = new SimpleButton(textureAtlas, "exit_moregamesDown", "exit_moregamesUp");
		mNo = new SimpleButton(textureAtlas, "exit_noDown", "exit_noUp");
		addActor(mYes);
		addActor(mMoreGame);
		addActor(mNo);

		UIUtils.setXInMiddle(mTitle, this);

		// Only x is set here; showAd or closeSmallExitAd sets the y of the title and buttons.
		mYes.setX(50);
		mMoreGame.setX(170);
		mNo.setX(360);

	}

    @Override
	public void hide(boolean immediate) {
		super.hide(immediate);
		DoodleGame.getInstance().closeFullScreenSmallExit();
	}

	public void showAd(boolean ready) {
		mTitle.clearActions();
		mYes.clearActions();
		mMoreGame.clearActions();
		mNo.clearActions();
		// With an ad, the title goes up to 640 and the buttons down to 30, leaving the middle
		// free; without one they sit at 430 and 300. Actions are cleared first so a pending move
		// from closeSmallExitAd cannot override this layout.
		if (ready) {
			mTitle.setY(640);
			float bottomY = 30;
			mYes.setY(bottomY);
			mMoreGame.setY(bottomY);
			mNo.setY(bottomY);
			DoodleGame.getInstance().showFullScreenSmallScreenExitAd();
		} else {
			mTitle.setY(430);
			float bottomY = 300;
			mYes.setY(bottomY);
			mMoreGame.setY(bottomY);
			mNo.setY(bottomY);
		}

        DoodleGame.getInstance().closeFeatureView();
	}

	public void closeSmallExitAd() {
		mTitle.clearActions();
		mYes.clearActions();
		mMoreGame.clearActions();
		mNo.clearActions();
		float bottomY = 300;
		// moveTo without a duration applies on the next act. It keeps each x and restores the
		// no-ad heights.
		mTitle.addAction(Actions.moveTo(mTitle.getX(), 430));
		mYes.addAction(Actions.moveTo(mYes.getX(), bottomY));
		mMoreGame.addAction(Actions.moveTo(mMoreGame.getX(), bottomY));
		mNo.addAction(Actions.moveTo(mNo.getX(), bottomY));
	}

	private void initListeners() {
		mYes.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
				super.clicked(event, x, y);
			}
		});

		mMoreGame.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                ExitContent.this.close();
                DoodleGame.getInstance().closeFullScreenSmallExit();
				DoodleGame.getInstance().startMoreGame();
				super.clicked(event, x, y);
			}
		});

		mNo.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                ExitContent.this.close();
                DoodleGame.getInstance().closeFullScreenSmallExit();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getDialogName() {
		return "ExitContent";
	}

}
