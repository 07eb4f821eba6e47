/*
 * Keeps two counters; each one, on passing 100, triggers one attempt to show the blink renderer on
 * a random fish and restarts at a random value from 0 to 100.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.animitation.renderer.FishBlinkRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class RandomBlink {
	private Cells mCells;
	private int[] mRandomCount;
	
	private static final int threshold = 100;
	
	public RandomBlink(Cells cells) {
		mCells = cells;
		// Starting at the threshold makes both counters fire on the first update.
		mRandomCount = new int[] {threshold, threshold};
	}
	
	public void update() {
		for (int i = 0; i != mRandomCount.length; ++i) {
			int count = mRandomCount[i] + 1;
			if (count > threshold) {
				count = MathUtils.random(threshold);
				randomBlink(20);
			}
			mRandomCount[i] = count;
		}
	}
	
	/**
	 * Only a null cell causes a retry, up to loop more times, so 20 allows 21 picks. An eligible
	 * fish is type 0 with role at most 7 and no hint renderer showing.
	 */
	private boolean randomBlink(int loop) {
		int u = MathUtils.random(0, 7);
		int v = MathUtils.random(0, 8);
		
		Cell cell = mCells.cell(u, v);
		
		if (cell != null) {
			Fish fish = cell.getFish();
			
			if (fish != null && fish.getType() == 0 && fish.getRole() <= 7) {
				if (!(fish.getRenderer() instanceof HintRenderer)) {
					fish.setRenderer(FishBlinkRenderer.class);
					return true;
				}
			}
		} else if (loop - 1 >= 0) {
			return randomBlink(loop - 1);
		}
		
		return true;
	}
}
