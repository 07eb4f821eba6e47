/*
 * Shows the main menu by driving a MenuStage that it creates itself. render clears to blue, then
 * acts and draws the stage. show gives input and the back key to the stage, starts the sea-world
 * music and opens DoodleGame's feature view, which hide closes again.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.MenuStage;

public class MenuScreen implements Screen{

	private MenuStage mMainStage;
	
	public MenuScreen(){
		mMainStage = new MenuStage();
		
	}

	@Override
	public void render(float delta) {
		try{
			Gdx.gl.glClearColor(Color.BLUE.r, Color.BLUE.g, Color.BLUE.b, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			mMainStage.act();
			mMainStage.draw();
		}catch (Throwable e){

		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(mMainStage);
		Gdx.input.setCatchBackKey(true);
		SoundSource.getInstance().playMusic_SeaWorld();
		DoodleGame.getInstance().showFeatureView();
	}

	@Override
	public void hide() {
		DoodleGame.getInstance().closeFeatureView();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the stage made in the constructor needs releasing.
		if(mMainStage != null){mMainStage.dispose();}
	}

	
}
