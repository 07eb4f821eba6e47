package com.doodlemobile.fishsmasher.inputs;

import com.doodlemobile.fishsmasher.levelDesign.FarmTouchInputProcessor;

/**
 * The player's touches on the board: a tap selects a fish, a drag swaps it with a neighbour, as
 * the level editor's touches do.
 */
public class FishSmasherInputProcessor extends FarmTouchInputProcessor {

	public FishSmasherInputProcessor(IFishSmasherInputProcessor processor) {
		super(processor);
	}
}
