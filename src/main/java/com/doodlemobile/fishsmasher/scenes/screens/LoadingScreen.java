package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.LoadingStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * The first screen, and the one each resume comes back to. While the letters dance it loads the
 * game's assets one a frame, loads the platform settings, and builds the screens; then it shows
 * the menu, or after a resume the screen that was showing.
 */
public class LoadingScreen implements Screen {

	/** DoodleGame.init() builds the menu on its first call and the game screen on its second. */
	private static final int SCREENS = 2;

	private LoadingStage mStage;
	private boolean mPlatformReady;
	private int mScreensBuilt;

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		if (mStage == null) {
			mStage = new LoadingStage();
		} else {
			mStage.hide(null);
		}
		Gdx.input.setInputProcessor(mStage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		mStage.act();
		mStage.draw();
		DoodleGame game = DoodleGame.getInstance();
		if (mStage.isPrepare()) {
			if (DoodleGame.sCurrentScreen != null) {
				game.setScreen(DoodleGame.sCurrentScreen);
				game.restart();
			} else {
				game.showMenuScreen();
			}
		} else if (!GameSource.getInstance().loadNext()) {
			return;
		} else if (!mPlatformReady) {
			game.initPlatform();
			PersistenceHelper.buildDefaultData();
			mPlatformReady = true;
		} else if (mScreensBuilt < SCREENS) {
			game.init();
			mScreensBuilt++;
		} else {
			mStage.prepareSwitch();
		}
	}

	@Override
	public void resize(int width, int height) {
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
		if (mStage != null) {
			mStage.dispose();
		}
	}
}
