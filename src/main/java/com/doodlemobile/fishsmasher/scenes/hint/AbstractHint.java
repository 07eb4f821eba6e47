/*
 * Builds a "play on" panel: a Mask made with 0.5f, a 480x312 translucent background, a title
 * region supplied by the subclass, a task summary, a play-on button with a pressed-state cover, a
 * cost label and an exit button that opens the failed level screen. The constructor ends by
 * calling hide(true), which detaches the group, so the panel appears only after a caller adds it
 * and calls show(). show() refreshes the task summary, slides the panel from the bottom edge to
 * the vertical centre and calls ArcadeState.ArcadeRecord.recordFailure for the current level.
 * close() asks the owning stage to hide the panel, and the play-on behaviour comes from
 * setPlayOnListener.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public abstract class AbstractHint extends MyGroup implements InterDialog {

	private AbstractFishSmasherStage mAbstractFarmStage;
	private Mask mMask;
	private Actor mPlayonButton;
	private Actor mPlayOnButtonCover;
	private Label mCost;
	private TaskSituation mTaskSituation;

	/**
	 * originX1/originY1 is the start position the panel slides from, and originX2/originY2 is
	 * where the slide ends; both are set at the end of initUI.
	 */
	private float originX1;
	private float originY1;
	private float originX2;
	private float originY2;

	public AbstractHint(AbstractFishSmasherStage farmStage) {
		mAbstractFarmStage = farmStage;
		// initUI calls the abstract getTitleTextureRegion during superclass construction, before
		// subclass field initializers run, so implementations cannot rely on their own instance
		// fields.
		initUI();
	}

	/**
	 * remove mask only
	 */
	public void removeMask() {
		// No null check is needed because initUI always creates mMask.
		removeActor(mMask);
	}

	private void initUI() {
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;

		mMask = new Mask(0.5f);
		addActor(mMask);

		// bg
		Image background = new Image(atlas.findRegion("blank"));
		background.setColor(0, 0, 0, 0.6f);
		background.setSize(480, 312);
		// The group takes the background's size, and every later layout value is computed from it.
		setSize(background.getWidth(), background.getHeight());
		addActor(background);

		// title
		Image title = new Image(getTitleTextureRegion());
		// Centres the title horizontally, 19 px below the top edge.
		title.setPosition((getWidth() - title.getWidth()) / 2,
				getHeight() - title.getHeight() - 19);
		addActor(title);

		// task situation
		mTaskSituation = new TaskSituation(480, getHeight());
		addActor(mTaskSituation);
		mTaskSituation.setPosition(36, 90);

		// play on button
		TextureRegionDrawable up = new TextureRegionDrawable(
				atlas.findRegion("playonUp"));
		// The button has no down image. The pressed look comes from mPlayOnButtonCover, which the
		// listener in setPlayOnListener shows and hides.
		mPlayonButton = new Button(up, null);
		mPlayOnButtonCover = new SimpleActor(atlas.findRegion("playonDown"));
		mPlayOnButtonCover.setVisible(false);

		mPlayonButton.setPosition((getWidth() - up.getRegion().getRegionWidth())
				/ 2, 20);
		// The cover sits exactly on the button and is added after it, so it draws on top when
		// visible.
		mPlayOnButtonCover.setPosition(mPlayonButton.getX(),
				mPlayonButton.getY());
		addActor(mPlayonButton);
		addActor(mPlayOnButtonCover);

		// label
		Color weightedGold = new Color(0.53515625f, 0.1640625f, 0f, 1f);
		Label.LabelStyle style = new Label.LabelStyle(
				GameSource.getInstance().fontScore, weightedGold);
		Label main = new Label("PLAY ON FOR", style);
		main.setFontScale(0.6f);
		addActor(main);
		main.setPosition(170, 35);
		// The label, icon and cost ignore touches, so taps over them fall through to the play-on
		// button underneath.
		main.setTouchable(Touchable.disabled);

		// icon
		Actor icon = new SimpleActor(atlas.findRegion("perl"));
		addActor(icon);
		icon.setPosition(297, 37);
		icon.setTouchable(Touchable.disabled);

		// cost
		mCost = new Label("", style);
		mCost.setFontScale(0.57f);
		addActor(mCost);
		mCost.setPosition(342, 53);
		mCost.setTouchable(Touchable.disabled);

		TextureRegionDrawable exitBtnUp = new TextureRegionDrawable(
				atlas.findRegion("exitUp"));
		TextureRegionDrawable exitBtnDown = new TextureRegionDrawable(
				atlas.findRegion("exitDown"));
		Button exitButton = new Button(exitBtnUp, exitBtnDown);
		exitButton.setPosition(getWidth() - 52, getHeight() - 45);
		addActor(exitButton);

		exitButton.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit goes straight to the failed level screen without calling close() on this
				// panel.
				DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Failed);
				super.clicked(event, x, y);
			}

		});

		// The width is 480, so originX1 = (480-480)/2 = 0; originY2 = (800-312)/2 = 244 centres
		// the panel vertically on an 800-high screen.
		originX1 = (480 - getWidth()) / 2;
		originY1 = 0;
		originX2 = originX1;
		originY2 = (800 - getHeight()) / 2;

		// The immediate flag is ignored; the group is only detached and put back at its start
		// position.
		hide(true);
	}

	@Override
	public void show() {
		// Resetting to the start position makes every show animate from the bottom, even if an
		// earlier slide was left unfinished.
		this.setPosition(originX1, originY1);

		if (mMask != null) {
			mMask.fadeIn(.3f);
		}

		// Rebuilds the targets from current ArcadeState before the panel moves into view.
		mTaskSituation.update();

		float duration = .3f;

		addAction(Actions.moveTo(originX2, originY2, duration));

		// Each call to show records one failure, so showing the panel twice records two.
		ArcadeState.ArcadeRecord.recordFailure(ArcadeState.level);
	}

	@Override
	public boolean isShowAnimationFinished() {
		// Reports finished once the move action has run out; after hide or close it is true at
		// once because the actions are cleared.
		return (getActions().size <= 0);
	}

	@Override
	public void hide(boolean immediate) {
		// Both values of immediate behave the same: the panel is reset, its actions are cleared
		// and it is detached.
		this.setPosition(originX1, originY1);
		this.clearActions();
		this.remove();
	}

	@Override
	public void close() {
		// The stage is told first, then the panel resets and detaches the same way hide does.
		mAbstractFarmStage.hide(AbstractHint.this);

		this.setPosition(originX1, originY1);
		this.clearActions();
		this.remove();
	}

	/**
	 * Each call adds l plus a new cover-handling listener, so calling it more than once stacks up
	 * duplicate listeners.
	 */
	public void setPlayOnListener(EventListener l) {
		mPlayonButton.addListener(l);
		mPlayonButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean retValue = false;
				// only the first pointer presses the button
				if (pointer <= 0) {
					mPlayOnButtonCover.setVisible(true);
					retValue = super.touchDown(event, x, y, pointer, button);
				}
				return retValue;
			};

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Hides the cover whether the release lands inside the button or not.
				mPlayOnButtonCover.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			};

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}

		});
	}

	public void setCost(int cost) {
		// The number is shown as plain decimal text.
		mCost.setText("" + cost);
	}

	public abstract TextureRegion getTitleTextureRegion();

}
