/*
 * Before the base match resolves, finds each type-45 or type-80 fish orthogonally next to a
 * matched fish and calls affect(0.35f) and stay(0.4f) on it once.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class MatchMining extends Match {
	private final Array<Fish> mAffectedFish = new Array<Fish>(true, 8);

	@Deprecated
	public MatchMining() {
	}

	@Override
	public void reset() {
		super.reset();
		mAffectedFish.clear();
	}
	
	@Override
	public void onPerformMatch(Array<Fish> matchedFishs, Fish reborn,
			Fish swappedFish,boolean clearTargetBonus) {
		processMiningMode(swappedFish, matchedFishs);
		super.onPerformMatch(matchedFishs, reborn, swappedFish, clearTargetBonus);
	}
	
	private boolean processMiningMode(Fish swappedFish, Array<Fish> fishs) {
		// The board comes from the first matched fish, so the list must not be empty.
		Board board = fishs.get(0).getBoard();
		
		// Find all affected stones
		mAffectedFish.clear();
		// Duplicates are skipped, so a stone touching several matched fish is affected only once.
		for (Fish matchFish : fishs) {
			int u = matchFish.u();
			int v = matchFish.v();
			findStone(mAffectedFish, board.cell(u - 1, v));
			findStone(mAffectedFish, board.cell(u + 1, v));
			findStone(mAffectedFish, board.cell(u, v - 1));
			findStone(mAffectedFish, board.cell(u, v + 1));
		}
		
		if (mAffectedFish.size > 0) {
			for (Fish fish : mAffectedFish) {
				fish.affect(0.35f);
				fish.stay(0.4f);
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Accepts a non-null fish of type 45 or 80 that is not already listed, by identity.
	 */
	private void findStone(Array<Fish> container, Cell cell) {
		if (cell == null) {
			return;
		}
		
		Fish fish = cell.getFish();
		if (fish == null) {
			return;
		}
		
		int type = fish.getType();
		if (type != 45 && type != 80) {
			return;
		}
		
		if (container.contains(fish, true)) {
			return;
		}
		
		container.add(fish);
	}
}
