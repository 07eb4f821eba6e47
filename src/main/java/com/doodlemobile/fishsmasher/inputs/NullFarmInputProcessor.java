/*
 * Answers every query with false and ignores selection, through one shared instance, so input code
 * can use it where no board is present.
 */
package com.doodlemobile.fishsmasher.inputs;

/**
 * A board with no cells: touches do nothing.
 */
public class NullFarmInputProcessor implements IFishSmasherInputProcessor {

	private static final NullFarmInputProcessor INSTANCE = new NullFarmInputProcessor();

	public static NullFarmInputProcessor getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean swap(int ua, int va, int ub, int vb) {
		// False reports that no swap took place.
		return false;
	}

	@Override
	public boolean hasCell(int u, int v) {
		return false;
	}

	@Override
	public void select(int u, int v) {
	}

	@Override
	public void unselect() {
	}

	@Override
	public boolean isSelected(int u, int v) {
		return false;
	}
}
