/*
 * Forces a garbage collection when the frame rate stays low, based on per-frame calls to update
 * that track both elapsed time and a count of consecutive slow frames.
 */
package com.doodlemobile.fishsmasher.app;

import com.badlogic.gdx.Gdx;

public class GCManagement {

	private float mStateTime = 0;
	private int mLowFramesPerSecondTime = 0;
	
	private static final float ConstantlyLowFramesTimes = 5;
	private static final float LowFramesPerSecond = 10;
	private static final float GC_GAP_TIME = 10;

	public GCManagement() {
	}
	
	// forces a GC after several consecutive low-fps frames, at most once per gap time
	public void update() {
		// Elapsed time accumulates from construction or the last collection, so the first
		// collection can happen no earlier than 10 seconds in.
		mStateTime += Gdx.graphics.getDeltaTime();
		int framesPerSecond = Gdx.graphics.getFramesPerSecond();
		if (framesPerSecond <= LowFramesPerSecond) {
			mLowFramesPerSecondTime++;
		} else {
			mLowFramesPerSecondTime = 0;
		}
		// For example, five frames in a row at 10 fps or less, with at least 10 seconds
		// accumulated, trigger System.gc and reset both counters.
		if (mLowFramesPerSecondTime >= ConstantlyLowFramesTimes && mStateTime >= GC_GAP_TIME) {
			System.gc();
			mLowFramesPerSecondTime = 0;
			mStateTime = 0;
		}
	}
}
