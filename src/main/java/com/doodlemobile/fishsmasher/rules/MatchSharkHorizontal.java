/*
 * Before the base match resolves, calls affect(0f) once on each type-25 fish orthogonally next to
 * any matched fish.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class MatchSharkHorizontal extends Match {
	private Array<Fish> container = new Array<Fish>();

	@Deprecated
	public MatchSharkHorizontal() {
	}

	@Override
	public void onPerformMatch(Array<Fish> fishs, Fish reborn, Fish swappedFish,boolean clearTargetBonus) {
		processDefenseMode(fishs, swappedFish);
		super.onPerformMatch(fishs, reborn, swappedFish, clearTargetBonus);
	}

	private boolean processDefenseMode(Array<Fish> fishs, Fish swappedFish) {
		// The board comes from the first matched fish, so fishs must not be empty.
		Board board = fishs.get(0).getBoard();

		// container is reused across calls, so it is emptied first.
		container.clear();
		for (Fish matchFish : fishs) {
			int u = matchFish.u();
			int v = matchFish.v();
			findShark(container, board.cell(u - 1, v));
			findShark(container, board.cell(u + 1, v));
			findShark(container, board.cell(u, v - 1));
			findShark(container, board.cell(u, v + 1));
		}
		
		for (Fish fish : container) {
			fish.affect(0f);
		}

		return false;
	}

	/**
	 * Adds a non-null type-25 fish only if container does not already hold it.
	 */
	private void findShark(Array<Fish> fishs, Cell cell) {
		if (cell == null) {
			return;
		}
		
		Fish fish = cell.getFish();
		if (fish == null) {
			return;
		}
		
		if (fish.getType() != 25) {
			return;
		}

		if (container.contains(fish, true)) {
			return;
		}

		container.add(fish);
	}
}
