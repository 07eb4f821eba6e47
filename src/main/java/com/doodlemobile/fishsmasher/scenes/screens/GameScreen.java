/*
 * Runs the in-level play screen as a lazily created singleton that draws up to two scene2d stages:
 * the board stage at the bottom and at most one overlay, either the guide or the hint stage, above
 * it. Each public show method goes through the private show(Stage), which rebuilds the visible
 * list, switches the board's hinter on or off and hands Gdx input to the newly shown stage. Most
 * of them then tell the hint stage which panel to display. render clears to black and acts and
 * draws the list in order. Level results leave this screen by asking DoodleGame for a level screen
 * of the matching type.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.GuideStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.utils.MyLog;

public class GameScreen implements Screen, InputProcessor {

	/**
	 * The single shared instance, created by the first init or getInstance call.
	 */
	private static GameScreen sGameScreen;
	/**
	 * The board stage is built along with the screen, and show always puts it first in the visible
	 * list.
	 */
	private GameStage mGameStage = new GameStage(this);
	/**
	 * Created on the first showGuideStage call, so it can still be null when dispose runs.
	 */
	private GuideStage mGuideStage;
	private HintStage mHintStage = new HintStage(this);
	/**
	 * The stages drawn each frame, in paint order: the board, then at most one overlay.
	 */
	private Array<Stage> mVisibleStage = new Array<Stage>(2);

	public static void init() {
		if (sGameScreen == null) {
			sGameScreen = new GameScreen();
		}
	}

	public static GameScreen getInstance() {
		MyLog.log("getInstance");
		init();
		return sGameScreen;
	}

	private GameScreen() {}

	/**
	 * Clears the hint stage, starts the board on the level, then opens the guide overlay, which
	 * also takes input.
	 */
	public void start(int level) {
		mHintStage.reset();
		mGameStage.start(level);
		showGuideStage();
	}

	public void showOutOfMoves() {
		show(mHintStage);
		mHintStage.showOutOfMoves();
	}

	public void showTorpedoExplosionFailure() {
		show(mHintStage);
		mHintStage.showTorpedoExplosion();
	}

	public void showTorpedoSelfExplosionFailure() {
		show(mHintStage);
		mHintStage.showTorpedoSelfExplosion();
	}

	public void showSharkFailure() {
		show(mHintStage);
		mHintStage.showSharkEatLittleFish();
	}

	public void showCuttlefishFailure() {
		show(mHintStage);
		mHintStage.showCuttlefishFailure();
	}

	public void showSetting() {
		show(mHintStage);
		mHintStage.showSetting();
	}

	/**
	 * One guide stage is reused across levels and restarted each time it is shown.
	 */
	public void showGuideStage() {
		if (mGuideStage == null) {
			mGuideStage = new GuideStage(this);
		}
		show(mGuideStage);
		mGuideStage.start();
	}

	/** win */
	public void showWin() {
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Complete);
	}

	/** failed */
	public void showFailed() {
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Failed);
	}

	/** failed no star */
	public void showFailNoStar() {
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.FailNoStar);
	}

	/**
	 * Removes the guide by identity rather than equals, leaving only the board in the drawn list.
	 */
	public void hideGuideStage() {
		mVisibleStage.removeValue(mGuideStage, true);
	}

	public void showGame() {
		show(mGameStage);
	}

	public void showPurchasePerl() {
		show(mHintStage);
		mHintStage.showPurchasePerl();
	}

	public void showPurchaseProp(int type) {
		show(mHintStage);
		mHintStage.showPurchaseProp(type);
	}

	public void hide(Stage stage) {
		mVisibleStage.removeValue(mHintStage, true);
	}

	/**
	 * Rebuilds the list from scratch, so only one overlay can show at a time. For example,
	 * show(mHintStage) gives [board, hint] with the board's hinter off, and show(mGameStage) gives
	 * [board] with it on.
	 */
	private void show(Stage stage) {
		mVisibleStage.clear();
		mVisibleStage.add(mGameStage);
		if (stage != mGameStage) {
			mVisibleStage.add(stage);
			if(mGameStage != null){
				mGameStage.setHinterEnable(false);
			}
		}else{
			if(mGameStage != null){
				mGameStage.setHinterEnable(true);
			}
		}
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// List order is paint order, so the overlay draws over the board.
		for (Stage stage : mVisibleStage) {
			stage.act();
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		// When the player returns to this screen, input goes back to the topmost stage. With an
		// empty list, before any show(Stage) call, the processor is left as it was.
		if (mVisibleStage.size > 0) {
			Gdx.input.setInputProcessor(mVisibleStage.peek());
		}
		DoodleGame.getInstance().closeFeatureView();

		DoodleGame.getInstance().closeFullScreenSmall();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		mGameStage.dispose();
		mHintStage.dispose();
		// The guide stage exists only once showGuideStage has run.
		if (mGuideStage != null) {
			mGuideStage.dispose();
		}
	}

	/**
	 * The back key opens the quit-level prompt over the board.
	 */
	public void onBack() {
		show(mHintStage);
		mHintStage.showQuitLevel();
	}

	/**
	 * All input callbacks report the event as unhandled, because events reach the stages directly
	 * once show(Stage) installs them as Gdx's input processor.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
