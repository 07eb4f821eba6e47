package com.doodlemobile.fishsmasher.scenes.entities;

import com.doodlemobile.fishsmasher.rules.Rules;

/**
 * The 8 x 9 cells of the board: u counts columns from the left, v rows from the bottom.
 */
public class Cells {

	private final Cell[][] mCells = new Cell[Rules.U][Rules.V];

	Cells(Board board) {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				mCells[u][v] = new Cell(board, u, v);
			}
		}
	}

	/**
	 * null outside the board.
	 */
	public Cell cell(int u, int v) {
		if (u < 0 || u >= Rules.U || v < 0 || v >= Rules.V) {
			return null;
		}
		return mCells[u][v];
	}

	/** The board x of column u. */
	public static float x(int u) {
		return u * Fish.SIZE;
	}

	/** The board y of row v. */
	public static float y(int v) {
		return v * Fish.SIZE;
	}
}
