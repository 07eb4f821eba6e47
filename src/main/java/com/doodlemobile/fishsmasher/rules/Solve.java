/*
 * Finds whether the board holds a move by trying each cell with its right neighbour and the cell
 * above it on a snapshot of roles, and keeps the first working pair as the hint. hasSolve must run
 * before the hint getters; after a failed search both hint fish are null.
 */
package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Looks for a move: a swap of two neighbouring fish that makes a run of three, or that takes a
 * special fish. The pair it finds is the hint.
 */
public class Solve {

	private final Cells mCells;
	/**
	 * Role snapshot: a matchable fish's role, else -1, so that cell never equals a real role and
	 * never joins a run.
	 */
	private final int[][] mRoles = new int[Rules.U][Rules.V];
	private Fish mHintFirst;
	private Fish mHintSecond;

	public Solve(Cells cells) {
		mCells = cells;
	}

	public boolean hasSolve() {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				mRoles[u][v] = Board.matchable(mCells.cell(u, v)) ? mCells.cell(u, v).getFish().getRole() : -1;
			}
		}
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				// Each pair is tried once, from its lower or left cell; the first success stops
				// the scan and leaves the hint set.
				if (solves(u, v, u + 1, v) || solves(u, v, u, v + 1)) {
					return true;
				}
			}
		}
		mHintFirst = null;
		mHintSecond = null;
		return false;
	}

	/** The first fish of the move hasSolve() found last. */
	public Fish getHintFirst() {
		return mHintFirst;
	}

	public Fish getHintSecond() {
		return mHintSecond;
	}

	private boolean solves(int ua, int va, int ub, int vb) {
		Cell a = mCells.cell(ua, va);
		Cell b = mCells.cell(ub, vb);
		if (a == null || b == null || !Board.swappable(a, b)) {
			return false;
		}
		boolean solves = Board.isSpecialSwap(a.getFish(), b.getFish());
		// A special swap needs no run. Only two positive roles are swapped in the snapshot, and
		// they are put back, so later pairs see the real layout.
		if (!solves && mRoles[ua][va] > 0 && mRoles[ub][vb] > 0) {
			int role = mRoles[ua][va];
			mRoles[ua][va] = mRoles[ub][vb];
			mRoles[ub][vb] = role;
			// Either moved fish may complete a run.
			solves = run(ua, va) || run(ub, vb);
			mRoles[ub][vb] = mRoles[ua][va];
			mRoles[ua][va] = role;
		}
		if (solves) {
			mHintFirst = a.getFish();
			mHintSecond = b.getFish();
		}
		return solves;
	}

	private boolean run(int u, int v) {
		int role = mRoles[u][v];
		// The counts leave out the cell itself, so 2 means three in a line: the same role at (u-1,
		// v) and (u+1, v) gives 1 + 1.
		return length(u, v, 1, 0, role) + length(u, v, -1, 0, role) >= 2
				|| length(u, v, 0, 1, role) + length(u, v, 0, -1, role) >= 2;
	}

	private int length(int u, int v, int du, int dv, int role) {
		int n = 0;
		// Stops at the board edge or at the first different role.
		for (u += du, v += dv; u >= 0 && u < Rules.U && v >= 0 && v < Rules.V && mRoles[u][v] == role; u += du, v += dv) {
			n++;
		}
		return n;
	}
}
