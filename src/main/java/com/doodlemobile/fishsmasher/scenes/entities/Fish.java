package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.renderer.FishRenderer;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.physics.Physics;
import com.doodlemobile.fishsmasher.rules.Match;

/**
 * A fish on the board. Its role is its colour, which runs match on; its type is what kind of fish
 * it is (0 plain, 1 to 4 special, higher the obstacles and bad guys); extra counts the hits it still
 * takes. It falls to its cell under gravity, and draws through its renderer while it has one.
 */
public class Fish extends Actor implements Pool.Poolable {

	public static final int SIZE = 56;
	private static final float GRAVITY = -2400;

	private int mRole;
	private int mType;
	private int mExtra;
	private Board mBoard;
	private Cell mCell;
	private Match mMatch;
	private boolean mMatched;
	private boolean mPending;
	private boolean mFalling;
	private boolean mInAction;
	private boolean mMoving;
	private boolean mTarget;
	private float mStay;
	private float mFallSpeed;
	private FishRenderer mRenderer;

	public Fish() {
		setSize(SIZE, SIZE);
		setOrigin(SIZE / 2, SIZE / 2);
	}

	static Fish create(Board board) {
		Fish fish = Pools.obtain(Fish.class);
		fish.mBoard = board;
		return fish;
	}

	public int getRole() {
		return mRole;
	}

	public void setRole(int role) {
		mRole = role;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getExtra() {
		return mExtra;
	}

	public void setExtra(int extra) {
		mExtra = extra;
	}

	public Board getBoard() {
		return mBoard;
	}

	public Cell getCell() {
		return mCell;
	}

	void setCell(Cell cell) {
		mCell = cell;
	}

	public int u() {
		return mCell == null ? -1 : mCell.u();
	}

	public int v() {
		return mCell == null ? -1 : mCell.v();
	}

	public Match getMatch() {
		return mMatch;
	}

	public void setMatch(Match match) {
		mMatch = match;
	}

	/**
	 * Eliminates this fish now, as a match would.
	 */
	public void match() {
		mBoard.eliminate(this, 0);
	}

	public boolean isMatched() {
		return mMatched;
	}

	void setMatched(boolean matched) {
		mMatched = matched;
	}

	/**
	 * A hit from a match next to it, taken after delay seconds.
	 */
	public void affect(float delay) {
		mBoard.affect(this, delay);
	}

	/**
	 * Keeps the fish where it is for the given time.
	 */
	public void stay(float seconds) {
		mStay = Math.max(mStay, seconds);
	}

	public boolean isStaying() {
		return mStay > 0;
	}

	public boolean isPending() {
		return mPending;
	}

	public void setPending(boolean pending) {
		mPending = pending;
	}

	public boolean isFalling() {
		return mFalling;
	}

	void startFalling() {
		if (!mFalling) {
			mFalling = true;
			mFallSpeed = 0;
		}
	}

	public boolean isInAction() {
		return mInAction;
	}

	public void setInAction(boolean inAction) {
		mInAction = inAction;
	}

	public boolean isMoving() {
		return mMoving;
	}

	public void setMoving(boolean moving) {
		mMoving = moving;
	}

	public boolean isTarget() {
		return mTarget;
	}

	public void setTarget(boolean target) {
		mTarget = target;
	}

	/**
	 * Whether the fish may leave its cell: by a swap, a fall or a shuffle.
	 */
	public boolean movable() {
		return mCell != null && mStay <= 0 && !mInAction && !mMoving && !mMatched && mCell.isMovable()
				&& mCell.getPlies() == 0 && !Board.isFixedType(mType);
	}

	/**
	 * Draws through the given renderer from now on; null gives the plain look back.
	 */
	public void setRenderer(Class<? extends FishRenderer> renderer) {
		if (mRenderer != null) {
			Pools.free(mRenderer);
		}
		mRenderer = renderer == null ? null : Pools.obtain(renderer);
	}

	public FishRenderer getRenderer() {
		return mRenderer;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (mStay > 0) {
			mStay -= delta;
		}
		if (mRenderer != null && mRenderer.act(delta)) {
			setRenderer(null);
		}
		if (mFalling && mCell != null) {
			float bottom = mCell.getY();
			float y = getY() + Physics.s(mFallSpeed, GRAVITY, delta);
			mFallSpeed += GRAVITY * delta;
			setX(mCell.getX());
			if (y <= bottom) {
				y = bottom;
				mFalling = false;
				mFallSpeed = 0;
			}
			setY(y);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mRenderer != null) {
			mRenderer.draw(batch, this, parentAlpha);
		} else {
			drawFish(batch, parentAlpha, 1, 1, 0);
		}
	}

	/**
	 * Draws the fish of its role with the mark of its type on top, scaled about the centre and
	 * raised by dy.
	 */
	public void drawFish(SpriteBatch batch, float parentAlpha, float scaleX, float scaleY, float dy) {
		TextureAtlas atlas = GameSource.getInstance().fishAtlas;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (mRole > 0) {
			draw(batch, atlas.findRegion("fish" + mRole), scaleX, scaleY, dy);
		}
		if (mType > 0) {
			draw(batch, atlas.findRegion("type" + mType), scaleX, scaleY, dy);
		}
	}

	private void draw(SpriteBatch batch, TextureRegion region, float scaleX, float scaleY, float dy) {
		if (region != null) {
			batch.draw(region, getX(), getY() + dy, getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX() * scaleX, getScaleY() * scaleY, getRotation());
		}
	}

	@Override
	public void reset() {
		clearActions();
		setRenderer(null);
		setColor(Color.WHITE);
		setScale(1);
		setRotation(0);
		setVisible(true);
		mRole = 0;
		mType = 0;
		mExtra = 0;
		mBoard = null;
		mCell = null;
		mMatch = null;
		mMatched = false;
		mPending = false;
		mFalling = false;
		mInAction = false;
		mMoving = false;
		mTarget = false;
		mStay = 0;
		mFallSpeed = 0;
	}
}
