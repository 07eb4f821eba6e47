/*
 * Paints black through a blank atlas region at the actor's alpha times the parent's; setOpacity,
 * fadeIn and fadeOut set or animate that alpha, and subclasses darken chosen areas through
 * drawDark.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * Dims the whole 480x800 stage with black at its opacity, wherever its parent stands.
 */
public class Mask extends Actor {

	private static final float DEFAULT_OPACITY = 0.5f;
	private static final float FADE_OUT_SECONDS = 0.3f;

	/**
	 * The parent's origin in stage coordinates, refreshed in act, so drawDark can take stage
	 * coordinates and still land in the right place.
	 */
	protected final Vector2 mStageOrigin = new Vector2();
	private float mOpacity;

	public Mask() {
		this(DEFAULT_OPACITY);
	}

	public Mask(float opacity) {
		setOpacity(opacity);
	}

	/**
	 * 0 leaves nothing to see.
	 */
	public void setOpacity(float opacity) {
		mOpacity = opacity;
		// Clearing actions first keeps a running fade from overwriting the new alpha.
		clearActions();
		getColor().a = opacity;
	}

	public void fadeIn(float seconds) {
		clearActions();
		getColor().a = 0;
		// Fades toward the opacity last set, not the current alpha.
		addAction(Actions.alpha(mOpacity, seconds));
	}

	public void fadeOut() {
		clearActions();
		addAction(Actions.alpha(0, FADE_OUT_SECONDS));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawDark(batch, parentAlpha, 0, 0, 480, 800);
	}

	/**
	 * Darkens a rectangle given in stage coordinates.
	 */
	protected void drawDark(SpriteBatch batch, float parentAlpha, float x, float y, float width, float height) {
		batch.setColor(0, 0, 0, getColor().a * parentAlpha);
		batch.draw(GameSource.getInstance().gameUIAtlas.findRegion("blank"), x - mStageOrigin.x, y - mStageOrigin.y,
				width, height);
		// Restores white so later draws on the shared batch are not tinted black.
		batch.setColor(Color.WHITE);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (getParent() != null) {
			mStageOrigin.set(0, 0);
			getParent().localToStageCoordinates(mStageOrigin);
		}
	}
}
