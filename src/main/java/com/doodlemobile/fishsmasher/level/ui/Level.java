/*
 * A level's marker on the map, backed by a PlayerLevelData record that it shares with the map.
 * update picks the marker image from the current-level flag and the lock, and sizes the actor to
 * that image. draw reads the stars and the lock from the record every frame. Only a change of
 * marker therefore needs update.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;

/**
 * A level's marker on the map: its number, locked or open, the current level marked, and the
 * stars won there. It reads the level's record, which the map keeps up to date.
 */
public class Level extends Actor {

	private final PlayerLevelData mPlayerLevelData;
	private boolean mCurrentLevel;
	private TextureRegion mMarker;
	private final TextureRegion mStar;

	public Level(PlayerLevelData playerLevelData) {
		mPlayerLevelData = playerLevelData;
		mStar = GameSource.getInstance().levelUIAtlas.findRegion("starSmall");
		update();
	}

	public int getLevel() {
		return mPlayerLevelData.mLevel;
	}

	public PlayerLevelData getPlayerLevelData() {
		return mPlayerLevelData;
	}

	public boolean isCurrentLevel() {
		return mCurrentLevel;
	}

	public void setCurrentLevel(boolean currentLevel) {
		mCurrentLevel = currentLevel;
		update();
	}

	/**
	 * Reads the record again.
	 */
	public void update() {
		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		// The current-level flag wins over the lock: a current level shows levelCurrent even if
		// its record is locked.
		mMarker = atlas.findRegion(mCurrentLevel ? "levelCurrent" : mPlayerLevelData.mUnLocked ? "levelUnlocked"
				: "levelLocked");
		// The actor takes the marker's size, so its touch area follows the image.
		setSize(mMarker.getRegionWidth(), mMarker.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		batch.draw(mMarker, getX(), getY());
		// Stars are drawn in a row under the marker, each one star-width apart. Two stars start at
		// x and at x plus the star width.
		for (int i = 0; i < mPlayerLevelData.mStar; ++i) {
			batch.draw(mStar, getX() + i * mStar.getRegionWidth(), getY() - mStar.getRegionHeight());
		}
		BitmapFont font = GameSource.getInstance().fontScore;
		font.setColor(mPlayerLevelData.mUnLocked ? Color.WHITE : Color.GRAY);
		// drawMultiLine places text from its top edge, so adding half of height plus line height
		// to y centres a single line on the marker.
		font.drawMultiLine(batch, String.valueOf(getLevel()), getX(), getY() + (getHeight() + font.getLineHeight()) / 2,
				getWidth(), BitmapFont.HAlignment.CENTER);
		// The score font is shared, so its colour is reset to white.
		font.setColor(Color.WHITE);
	}
}
