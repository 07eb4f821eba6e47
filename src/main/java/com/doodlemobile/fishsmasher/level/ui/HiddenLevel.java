package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

/**
 * A bonus level's marker. It shows once the stars on the map reach its count; after it is played
 * it rests until its future time, showing the hours and minutes left.
 */
public class HiddenLevel extends Actor {

	private static final long MINUTE = 60 * 1000;

	private final LevelStage mStage;
	private final int mSerial;
	private final TextureRegion mMarker;
	private long mFutureTime;

	public HiddenLevel(LevelStage stage, int serial) {
		mStage = stage;
		mSerial = serial;
		mMarker = GameSource.getInstance().levelUIAtlas.findRegion("hiddenLevel");
		setSize(mMarker.getRegionWidth(), mMarker.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public int getSerial() {
		return mSerial;
	}

	public void setFutureTime(long futureTime) {
		mFutureTime = futureTime;
	}

	public boolean isUnlocked() {
		return System.currentTimeMillis() >= mFutureTime;
	}

	/**
	 * Shows the marker with a pop, then the stage's spotlight on it at (x, y).
	 */
	public void playUnlockedAnimation(final float x, final float y) {
		setVisible(true);
		setScale(0);
		addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.4f), Actions.scaleTo(1, 1, 0.2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						mStage.showHiddenLevelDescription(x, y);
					}
				})));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(mMarker, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), 0);
		if (!isUnlocked()) {
			long minutes = (mFutureTime - System.currentTimeMillis()) / MINUTE + 1;
			BitmapFont font = GameSource.getInstance().fontScore;
			font.setColor(Color.YELLOW);
			font.drawMultiLine(batch, String.format("%d:%02d", minutes / 60, minutes % 60), getX(), getY(), getWidth(),
					BitmapFont.HAlignment.CENTER);
			font.setColor(Color.WHITE);
		}
	}
}
