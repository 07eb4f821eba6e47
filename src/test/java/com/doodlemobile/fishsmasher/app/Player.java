package com.doodlemobile.fishsmasher.app;

import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Picks the player's next swap: one that makes a run, of a role still to collect if it can, or
 * of any other role when the player shuns the goals; shunning them, it keeps clear of the bad guys
 * and of runs longer than three where it can. A run beside poison comes first: the poison spreads
 * in each turn that clears none, and where it spreads no bad guy can swim on. For the goals, a run
 * that draws a blue fish in love nearer a red one than any blue fish is comes before the rest.
 * While a gift is on the board, a swap that opens it comes first (a run through it, or the
 * colourful fish swapped with a fish of its colour), then the swaps nearest it, which bring it
 * other fish to make a run with.
 */
public class Player {

	private static final int LOST_FISH = 28;
	private static final int KISSING_RED = 21;
	private static final int KISSING_BLUE = 22;
	private static final int GIFT = 79;
	private static final int POISON = Board.TYPE_POISON;
	private static final int[][] SIDES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
	private static final int[][] IN = {{0, 0}};

	/** The lost fish on the board, which runs beneath it bring home. */
	private static Cell lost;

	/** The gift on the board, or null. */
	private static Cell gift;

	/** The fish types on the board: a run beside a blue fish in love draws it in. */
	private static final int[][] types = new int[Rules.U][Rules.V];

	/** How far the blue fish in love nearest a red one is from it. */
	private static int blueToRed;

	/** {ua, va, ub, vb}, a special swap when no swap makes a run, or null when neither is there. */
	public static int[] move(Board board, boolean forGoals) {
		int[][] roles = new int[Rules.U][Rules.V];
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				roles[u][v] = Board.matchable(board.cell(u, v)) ? board.cell(u, v).getFish().getRole() : -1;
			}
		}
		lost = null;
		gift = null;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = board.cell(u, v) == null ? null : board.cell(u, v).getFish();
				types[u][v] = fish == null ? -1 : fish.getType();
				if (fish != null && fish.getType() == LOST_FISH) {
					lost = board.cell(u, v);
				}
				if (fish != null && fish.getType() == GIFT) {
					gift = board.cell(u, v);
				}
			}
		}
		blueToRed = Rules.U + Rules.V;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				if (types[u][v] == KISSING_BLUE) {
					blueToRed = Math.min(blueToRed, distanceToRed(u, v));
				}
			}
		}
		int[] best = null;
		int bestValue = 0;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
					Cell a = board.cell(u, v);
					Cell b = board.cell(u + d[0], v + d[1]);
					if (b == null || !Board.swappable(a, b)) {
						continue;
					}
					int value = 1;
					if (!Board.isSpecialSwap(a.getFish(), b.getFish())) {
						if (roles[u][v] < 0 || roles[b.u()][b.v()] < 0) {
							continue;
						}
						swap(roles, a, b);
						int valueA = value(roles, a, forGoals);
						int valueB = value(roles, b, forGoals);
						boolean opensGift = valueA > 0 && (types[b.u()][b.v()] == GIFT || runTouches(roles, a, GIFT, IN))
								|| valueB > 0 && (types[a.u()][a.v()] == GIFT || runTouches(roles, b, GIFT, IN));
						swap(roles, a, b);
						value = valueA + valueB;
						if (value > 0 && gift != null) {
							value += opensGift ? 100000
									: 1000 * (Rules.U + Rules.V - Math.min(distance(a, gift), distance(b, gift)));
						}
					} else if (gift != null && Math.min(roles[u][v], roles[b.u()][b.v()]) < 0
							&& Math.max(roles[u][v], roles[b.u()][b.v()]) == gift.getFish().getRole()) {
						// The colourful fish takes every fish of the other's colour, the gift too.
						value = 100000;
					}
					if (value > bestValue) {
						bestValue = value;
						best = new int[] {a.u(), a.v(), b.u(), b.v()};
					}
				}
			}
		}
		return best;
	}

	private static void swap(int[][] roles, Cell a, Cell b) {
		int role = roles[a.u()][a.v()];
		roles[a.u()][a.v()] = roles[b.u()][b.v()];
		roles[b.u()][b.v()] = role;
	}

	private static int value(int[][] roles, Cell cell, boolean forGoals) {
		int role = roles[cell.u()][cell.v()];
		int row = 1 + length(roles, cell, 1, 0, role) + length(roles, cell, -1, 0, role);
		int column = 1 + length(roles, cell, 0, 1, role) + length(roles, cell, 0, -1, role);
		int run = (row >= 3 ? row : 0) + (column >= 3 ? column : 0);
		if (!forGoals && run > 0 && (run > 3 || nearBadGuy(roles, cell, role))) {
			return 1;
		}
		if (run > 0 && runTouches(roles, cell, POISON, SIDES)) {
			return 1000 * run;
		}
		if (forGoals && run > 0 && lost != null && cell.v() < lost.v() && cell.u() - length(roles, cell, -1, 0, role) <= lost.u()
				&& cell.u() + length(roles, cell, 1, 0, role) >= lost.u()) {
			return (cell.u() == lost.u() && column >= 3 ? 1000 : 100) * run;
		}
		if (forGoals && run > 0 && ArcadeState.mode == Rules.Mode.KisingFish
				&& runTouches(roles, cell, KISSING_BLUE, SIDES) && distanceToRed(cell.u(), cell.v()) < blueToRed) {
			return 10000 - 1000 * Math.max(0, distanceToRed(cell.u(), cell.v()) - 1);
		}
		for (int i = 0; i != ArcadeState.sRealTargetRoleNumber; ++i) {
			if (ArcadeState.sCollectTypes[i] == role
					&& ArcadeState.sAccomplishedCollectNumber[i] < ArcadeState.sCollectTaskNumber[i]) {
				return forGoals ? run * 10 : run;
			}
		}
		return forGoals ? run : run * 10;
	}

	/**
	 * Whether a fish of the type lies at an offset from a cell of the run through the swapped cell,
	 * the swapped cell left out: beside the run (a blue fish in love, which then comes into the
	 * swapped cell), or in it (a gift, which opens).
	 */
	private static boolean runTouches(int[][] roles, Cell cell, int type, int[][] offsets) {
		int role = roles[cell.u()][cell.v()];
		for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
			int from = -length(roles, cell, -d[0], -d[1], role), to = length(roles, cell, d[0], d[1], role);
			for (int i = from; to - from >= 2 && i <= to; ++i) {
				for (int[] e : offsets) {
					int u = cell.u() + i * d[0] + e[0], v = cell.v() + i * d[1] + e[1];
					if ((u != cell.u() || v != cell.v()) && u >= 0 && u < Rules.U && v >= 0 && v < Rules.V
							&& types[u][v] == type) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** How many steps, along the lines, from one cell to the other. */
	private static int distance(Cell a, Cell b) {
		return Math.abs(a.u() - b.u()) + Math.abs(a.v() - b.v());
	}

	/** How many steps, diagonal ones too, from the cell to the nearest red fish in love. */
	private static int distanceToRed(int cellU, int cellV) {
		int distance = Rules.U + Rules.V;
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				if (types[u][v] == KISSING_RED) {
					distance = Math.min(distance, Math.max(Math.abs(u - cellU), Math.abs(v - cellV)));
				}
			}
		}
		return distance;
	}

	/** Whether a run of the cell's role, along either line, touches a fish that no run takes, poison aside. */
	private static boolean nearBadGuy(int[][] roles, Cell cell, int role) {
		for (int[] d : SIDES) {
			for (int u = cell.u(), v = cell.v(); u >= 0 && u < Rules.U && v >= 0 && v < Rules.V
					&& roles[u][v] == role; u += d[0], v += d[1]) {
				for (int[] e : SIDES) {
					int nu = u + e[0], nv = v + e[1];
					if (nu >= 0 && nu < Rules.U && nv >= 0 && nv < Rules.V && roles[nu][nv] < 0 && types[nu][nv] != POISON) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static int length(int[][] roles, Cell cell, int du, int dv, int role) {
		int n = 0;
		for (int u = cell.u() + du, v = cell.v() + dv; u >= 0 && u < Rules.U && v >= 0 && v < Rules.V
				&& roles[u][v] == role; u += du, v += dv) {
			n++;
		}
		return n;
	}
}
