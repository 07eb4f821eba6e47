/*
 * The offer's button on the map, counting down to the time given by setFutureTime. The remaining
 * seconds are split into hours, minutes and seconds for draw. act ends the offer once the count
 * reaches zero.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * The offer's button on the map, with the time left until its end. When the time is up the offer
 * is over and the button goes.
 */
public class LimitedTimeOfferButtonCountDown extends Actor {

	private final TextureRegion mButton;
	private long mFutureTime;

	public LimitedTimeOfferButtonCountDown() {
		mButton = GameSource.getInstance().levelUIAtlas.findRegion("limitedTimeOfferButton");
		setSize(mButton.getRegionWidth(), mButton.getRegionHeight());
	}

	public void setFutureTime(long futureTime) {
		mFutureTime = futureTime;
	}

	private long left() {
		// The value is clamped at zero so a passed time never gives negative parts. 3,725,000 ms
		// left gives 3725 s, which is 1 hour, 2 minutes and 5 seconds.
		return Math.max(0, mFutureTime - System.currentTimeMillis()) / 1000;
	}

	public int getHours() {
		return (int) (left() / 3600);
	}

	public int getMinutes() {
		return (int) (left() / 60 % 60);
	}

	public int getSeconds() {
		return (int) (left() % 60);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Removal detaches the button, so the parent check lets the finished flag be saved only
		// once.
		if (left() == 0 && getParent() != null) {
			PersistenceHelper.saveLimitedTimeOfferFinished(true);
			remove();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(mButton, getX(), getY());
		BitmapFont font = GameSource.getInstance().fontScore;
		font.setColor(Color.YELLOW);
		font.setScale(0.5f);
		font.drawMultiLine(batch, getHours() + ":" + getMinutes() + ":" + getSeconds(), getX(), getY(), getWidth(),
				BitmapFont.HAlignment.CENTER);
		// The shared font's scale and colour are put back for other users.
		font.setScale(1);
		font.setColor(Color.WHITE);
	}
}
