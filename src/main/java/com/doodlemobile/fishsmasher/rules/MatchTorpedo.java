/*
 * Before the base match resolves, steps each fish orthogonally next to a matched fish through
 * types 35, 36 and 37, and matches it once it is at 37.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class MatchTorpedo extends Match {
	@Deprecated
	public MatchTorpedo() {
	}

	@Override
	public void onPerformMatch(Array<Fish> fishs, Fish reborn,
			Fish swappedFish,boolean clearTargetBonus) {
		process(fishs);
		super.onPerformMatch(fishs, reborn, swappedFish, clearTargetBonus);
	}

	/**
	 * Fish of any other type are left unchanged.
	 */
	private void affectTorpedos(Cell cell) {
		if (cell == null) 
			return;
		
		Fish fish = cell.getFish();
		if (fish == null) {
			return;
		}
		
		int type = fish.getType();
		if (type == 35) {
			fish.setType(36);
		} else if (type == 36) {
			fish.setType(37);
		} else if (type == 37) {
			fish.match();
		}
	}

	private void process(Array<Fish> matchedFishs) {
		Board board = matchedFishs.get(0).getBoard();

		// There is no de-duplication: a type-35 fish touching two matched fish is visited twice
		// and ends at type 37 in one call.
		for (Fish fish : matchedFishs) {
			int u = fish.u();
			int v = fish.v();
			affectTorpedos(board.cell(u - 1, v));
			affectTorpedos(board.cell(u + 1, v));
			affectTorpedos(board.cell(u, v - 1));
			affectTorpedos(board.cell(u, v + 1));
		}
	}
}
