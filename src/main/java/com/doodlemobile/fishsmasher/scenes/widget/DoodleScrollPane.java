package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A vertical scroll pane that shows an arrow at the top while more lies above, and one at the
 * bottom while more lies below.
 */
public class DoodleScrollPane extends ScrollPane {

	public static class Style extends ScrollPane.ScrollPaneStyle {
		public TextureRegion upScroll;
		public TextureRegion downScroll;
	}

	private final Style mStyle;

	public DoodleScrollPane(Actor widget, Style style) {
		super(widget, style);
		mStyle = style;
		setScrollingDisabled(true, false);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (getScrollY() > 0 && mStyle.upScroll != null) {
			drawArrow(batch, mStyle.upScroll, getY() + getHeight() - mStyle.upScroll.getRegionHeight());
		}
		if (getScrollY() < getMaxY() && mStyle.downScroll != null) {
			drawArrow(batch, mStyle.downScroll, getY());
		}
	}

	private void drawArrow(SpriteBatch batch, TextureRegion arrow, float y) {
		batch.draw(arrow, getX() + (getWidth() - arrow.getRegionWidth()) / 2, y);
	}
}
