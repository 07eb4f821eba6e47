/*
 * Presents the shared LevelStage as a screen for the views shown between levels. Each show method
 * tells the stage which panel to present. The complete, failed and no-star results also ask
 * DoodleGame to show a full-screen view. The enum names these views for callers choosing which one
 * to open.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

public class LevelScreen implements Screen {

	/**
	 * Taken from LevelStage.getInstance, so every LevelScreen drives the same stage.
	 */
	private LevelStage mStage;
	/**
	 * GameScreen passes Complete, Failed or FailNoStar here when a level ends.
	 */
	public enum ScreenType{
		Normal,
		Failed,
		FailureLead,
		FailNoStar,
		Complete,
		Begin,
		LevelUp,
	}
	public LevelScreen(){
		mStage = LevelStage.getInstance();
	}
	
	public void showComplete(){
		mStage.showLevel();
		DoodleGame.getInstance().showGameRoundFullScreenGame();
	}

	public void showFailed(){
		mStage.showFailed();
		DoodleGame.getInstance().showGameRoundFullScreenGame();
	}

	public void showFailNoStar(){
		mStage.showFailNoStar();
		DoodleGame.getInstance().showGameRoundFullScreenGame();
	}

	public void showBegin(){
		mStage.showBegin();
	}
	
	public void showNormal(){
		mStage.show();
	}

	public void showFailureLead(){
		mStage.showFailureLead();
	}

	public void showLevelUp(boolean isUnlock, boolean showPerlTime) {
		mStage.onCompleteLevel(isUnlock, showPerlTime);
	}

	@Override
	public void render(float delta) {
		try{
			Gdx.gl.glClearColor(Color.BLUE.r, Color.BLUE.g, Color.BLUE.b, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			mStage.act();
			mStage.draw();
		}catch (Throwable e){

		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

		// Gives input and the back key to the stage, and starts the sea-world music each time the
		// screen is shown.
		Gdx.input.setInputProcessor(mStage);
		Gdx.input.setCatchBackKey( true );
		SoundSource.getInstance().playMusic_SeaWorld();
	}

	@Override
	public void hide() {
		// Closes the small full-screen view on leaving, matching what GameScreen.show also does.
		DoodleGame.getInstance().closeFullScreenSmall();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		mStage.dispose();
	}

}
