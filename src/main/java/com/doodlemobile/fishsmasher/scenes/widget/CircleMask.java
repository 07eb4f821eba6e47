/*
 * draw gathers the rectangles and a circle cut into strips as holes, splits the stage along every
 * hole edge into a grid, and darkens the uncovered cells row by row, joining neighbouring cells
 * into one rectangle each.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * A Mask with see-through holes: rectangles and a circle, in stage coordinates. The array of
 * rectangles is kept, so changes the caller makes to it show.
 */
public class CircleMask extends Mask {

	private static final int CIRCLE_STRIPS = 16;

	private Rectangle[] mVisibleRects;
	private Circle mVisibleCircle;
	private final Array<Rectangle> mHoles = new Array<Rectangle>();
	private final FloatArray mXs = new FloatArray();
	private final FloatArray mYs = new FloatArray();

	public CircleMask(float opacity) {
		super(opacity);
	}

	/**
	 * null leaves no rectangle to see through.
	 */
	public void setVisibleRects(Rectangle[] rects) {
		mVisibleRects = rects;
	}

	public void setVisibleCircle(Circle circle) {
		mVisibleCircle = circle;
	}

	/**
	 * Darkens every cell of the grid the holes' edges make that no hole covers.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		collectHoles();
		mXs.clear();
		mYs.clear();
		mXs.add(0);
		mXs.add(480);
		mYs.add(0);
		mYs.add(800);
		for (Rectangle hole : mHoles) {
			mXs.add(hole.x);
			mXs.add(hole.x + hole.width);
			mYs.add(hole.y);
			mYs.add(hole.y + hole.height);
		}
		// Sorted edges give the grid: a hole at x 100..200, y 300..400 yields columns 0, 100, 200,
		// 480 and rows 0, 300, 400, 800.
		mXs.sort();
		mYs.sort();
		for (int j = 0; j < mYs.size - 1; ++j) {
			float y = mYs.get(j), top = mYs.get(j + 1);
			float start = -1;
			for (int i = 0; i < mXs.size - 1; ++i) {
				float x = mXs.get(i), right = mXs.get(i + 1);
				// A cell's middle point decides coverage; cells of zero width or height from
				// repeated edges count as light, which only splits a run.
				boolean dark = top > y && right > x && !covered((x + right) / 2, (y + top) / 2);
				if (dark && start < 0) {
					start = x;
				} else if (!dark && start >= 0) {
					drawDark(batch, parentAlpha, start, y, x - start, top - y);
					start = -1;
				}
			}
			if (start >= 0) {
				// A run still open at the row's end stretches to the largest edge.
				drawDark(batch, parentAlpha, start, y, mXs.peek() - start, top - y);
			}
		}
	}

	private void collectHoles() {
		mHoles.clear();
		if (mVisibleRects != null) {
			for (Rectangle rect : mVisibleRects) {
				if (rect != null) {
					mHoles.add(rect);
				}
			}
		}
		if (mVisibleCircle != null) {
			float r = mVisibleCircle.radius;
			// The circle becomes 16 horizontal strips, each as wide as the chord at its middle
			// height; with radius 80 the lowest strip is about 55.7 wide.
			float strip = 2 * r / CIRCLE_STRIPS;
			for (int i = 0; i != CIRCLE_STRIPS; ++i) {
				float dy = -r + (i + 0.5f) * strip;
				float half = (float) Math.sqrt(r * r - dy * dy);
				mHoles.add(new Rectangle(mVisibleCircle.x - half, mVisibleCircle.y - r + i * strip, 2 * half, strip));
			}
		}
	}

	private boolean covered(float x, float y) {
		for (Rectangle hole : mHoles) {
			if (hole.contains(x, y)) {
				return true;
			}
		}
		return false;
	}
}
