package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * A message over the board: it pops up in the middle, stays a moment and fades away. With a
 * token, the token goes back to GameStage as a signal when the banner is gone.
 */
public class CommonBanner extends SimpleActor {

	private static final float Y = 420;

	public CommonBanner(TextureRegion region) {
		super(region);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public void onPerform() {
		perform(Actions.removeActor());
	}

	public void onPerform(final int inputToken) {
		perform(Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				GameStage.get().receiveSignal(inputToken);
			}
		}), Actions.removeActor()));
	}

	private void perform(com.badlogic.gdx.scenes.scene2d.Action end) {
		remove();
		clearActions();
		setPosition((480 - getWidth()) / 2, Y);
		setScale(0.2f);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f), Actions.delay(0.8f), Actions.fadeOut(0.3f), end));
		GameStage.get().addEffect(this, 5);
	}
}
