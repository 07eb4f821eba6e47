package com.doodlemobile.fishsmasher.inputs;

/**
 * What the board's touch input acts on, by cell: u counts columns from the left, v rows from the
 * bottom.
 */
public interface IFishSmasherInputProcessor {

	boolean swap(int ua, int va, int ub, int vb);

	boolean hasCell(int u, int v);

	void select(int u, int v);

	void unselect();

	boolean isSelected(int u, int v);
}
