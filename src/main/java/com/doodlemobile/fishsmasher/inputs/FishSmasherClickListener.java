package com.doodlemobile.fishsmasher.inputs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.SoundSource;

/**
 * A click on one of the game's buttons, with the click sound.
 */
public class FishSmasherClickListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundSource.getInstance().playS_click();
	}
}
