/*
 * Starts the slide of the player's swap and tells when it is over; Board calls swap, polls
 * isSwapping each frame and then calls clear.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * The swap on its way: the two fish slide into each other's cells, or there and back again when
 * the swap makes no match.
 */
public class Swaps {

	private static final float DURATION = 0.2f;

	private Fish mFirst;
	private Fish mSecond;

	public void swap(Fish first, Fish second, boolean back) {
		Cell firstCell = first.getCell();
		Cell secondCell = second.getCell();
		// A swap back leaves both cells as they were and only animates a trip there and back, two
		// DURATION steps.
		if (back) {
			first.addAction(Actions.sequence(Actions.moveTo(secondCell.getX(), secondCell.getY(), DURATION),
					Actions.moveTo(firstCell.getX(), firstCell.getY(), DURATION)));
			second.addAction(Actions.sequence(Actions.moveTo(firstCell.getX(), firstCell.getY(), DURATION),
					Actions.moveTo(secondCell.getX(), secondCell.getY(), DURATION)));
		} else {
			// The cells change at once, before the slide, so the board sees the new layout while
			// the fish still move.
			firstCell.putFish(second);
			secondCell.putFish(first);
			first.addAction(Actions.moveTo(secondCell.getX(), secondCell.getY(), DURATION));
			second.addAction(Actions.moveTo(firstCell.getX(), firstCell.getY(), DURATION));
		}
		mFirst = first;
		mSecond = second;
	}

	public boolean isSwapping() {
		// Any action on either fish counts; false when no pair is recorded.
		return mFirst != null && (mFirst.getActions().size > 0 || mSecond.getActions().size > 0);
	}

	public void clear() {
		mFirst = null;
		mSecond = null;
	}
}
