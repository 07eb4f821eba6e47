package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.rules.Rules;

/**
 * One place of the board: it may be a hole (disabled), carry layers of ice (plies) that hold its
 * fish, walls above it or on its right, and the ends of a portal.
 */
public class Cell extends Actor {

	private final Board mBoard;
	private final int mU;
	private final int mV;
	private Fish mFish;
	private boolean mEnabled = true;
	private int mPlies;
	private byte mData;
	private boolean mMovable = true;

	Cell(Board board, int u, int v) {
		mBoard = board;
		mU = u;
		mV = v;
		setBounds(Cells.x(u), Cells.y(v), Fish.SIZE, Fish.SIZE);
		setTouchable(Touchable.disabled);
	}

	/**
	 * Takes the cell's data as Rules.Arcade reads it: -1 is a hole, else plies, walls and portal
	 * ends.
	 */
	void load(byte data) {
		mData = data;
		mEnabled = Rules.Arcade.enabled(data);
		mPlies = mEnabled ? Rules.Arcade.plies(data) : 0;
		mMovable = true;
		mFish = null;
	}

	public Board getBoard() {
		return mBoard;
	}

	public int u() {
		return mU;
	}

	public int v() {
		return mV;
	}

	public Fish getFish() {
		return mFish;
	}

	/**
	 * The fish now belongs here; the cell it came from is left empty. The actor is not moved.
	 */
	public void putFish(Fish fish) {
		if (fish != null) {
			Cell old = fish.getCell();
			if (old != null && old != this && old.mFish == fish) {
				old.mFish = null;
			}
			fish.setCell(this);
		}
		mFish = fish;
	}

	void clearFish() {
		mFish = null;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		mData = enabled ? (mData == -1 ? 0 : mData) : -1;
	}

	public int getPlies() {
		return mPlies;
	}

	public void setPlies(int plies) {
		mPlies = plies;
	}

	/**
	 * The cell data back, as ProxyRules keeps it.
	 */
	byte getData() {
		return mEnabled ? (byte) ((mData & ~3) | mPlies) : -1;
	}

	public boolean hasAboveWall() {
		return Rules.Arcade.aboveWall(mData);
	}

	public boolean hasRightWall() {
		return Rules.Arcade.rightWall(mData);
	}

	/** Whether a fish can be put here now. */
	public boolean putable() {
		return mEnabled && mMovable;
	}

	public boolean isMovable() {
		return mMovable;
	}

	public void enableMovable() {
		mMovable = true;
	}

	public void disableMovable() {
		mMovable = false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!mEnabled) {
			return;
		}
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
		batch.setColor(1, 1, 1, parentAlpha);
		draw(batch, atlas.findRegion("cell"));
		if (mPlies > 0) {
			draw(batch, atlas.findRegion("ply" + Math.min(mPlies, Rules.MaxCellPlies)));
		}
		if (hasAboveWall()) {
			TextureRegion wall = atlas.findRegion("wallAbove");
			batch.draw(wall, getX(), getY() + Fish.SIZE - wall.getRegionHeight() / 2f);
		}
		if (hasRightWall()) {
			TextureRegion wall = atlas.findRegion("wallRight");
			batch.draw(wall, getX() + Fish.SIZE - wall.getRegionWidth() / 2f, getY());
		}
		if (Rules.Arcade.upTransfer(mData) || Rules.Arcade.downTransfer(mData)) {
			draw(batch, atlas.findRegion(Rules.Arcade.upTransfer(mData) ? "portalIn" : "portalOut"));
		}
	}

	private void draw(SpriteBatch batch, TextureRegion region) {
		batch.draw(region, getX(), getY(), Fish.SIZE, Fish.SIZE);
	}
}
