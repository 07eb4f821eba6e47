/*
 * Marks as pending each fish in a run of three or more same-role pendable fish that holds a fish
 * already pending or falling, and spreads the mark through crossing runs. update clears all flags,
 * snapshots Board.pendable into the grid, then repeats row and column scans until a pass sets no
 * new flag.
 */
package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class Pending {
	private final boolean[][] pendable;
	private final Cells cells;
	
	public Pending(Cells cells) {
		pendable = new boolean[8][9];
		this.cells = cells;
	}
	
	public void update() {		
		// Clear all pendings
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Fish fish = cells.cell(u, v).getFish(); 
				if (fish != null) {
					fish.setPending(false);
				}
			}
		}
		
		// Update all pendables
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				pendable[u][v] = Board.pendable(cells.cell(u, v));
			}
		}
		
		boolean loop = false;
		
		// Each pass only turns flags on, and there are at most 72 fish, so the loop ends; a row
		// marked in one pass can make a crossing column qualify in the next.
		do {
			loop = false;
			
			// Find row matches
			for (int u = 0; u < 8; ++u) {
				int v = 0;
				while (v <= 6) {
					if (pendable[u][v]) {
						int role = cells.cell(u, v).getFish().getRole();
						int n = 1;
						// p records whether any fish in the run is pending or falling; only then
						// is the whole run marked.
						boolean p = cells.cell(u, v).getFish().isPending()
								|| cells.cell(u, v).getFish().isFalling();
						while (++v < 9) {
							if (pendable[u][v] == false) {
								break;
							}
							
							Fish fish = cells.cell(u, v).getFish();
							if (fish.getRole() != role) {
								break;
							}
							
							if (fish.isPending() || fish.isFalling()) {
								p = true;
							}
							n++;
						}
						
						// v already points past the run, so continue resumes without rescanning
						// it.
						if (n < 3) {
							continue;
						}
						
						if (p) {
							// Process all pendings
							for (int i = n; i > 0; --i) {
								Fish fish = cells.cell(u, v - i).getFish();
								if (!fish.isPending()) {
									fish.setPending(true);
									loop = true;
								}
							}
						}
					} else {
						v = v + 1;
					}
				}
			}
			
			// Find column matches
			for (int v = 0; v < 9; ++v) {
				int u = 0;
				while (u <= 5) {
					if (pendable[u][v]) {
						int role = cells.cell(u, v).getFish().getRole();
						int n = 1;
						boolean p = cells.cell(u, v).getFish().isPending()
								|| cells.cell(u, v).getFish().isFalling();
						while (++u < 8) {
							if (pendable[u][v] == false) {
								break;
							}
							
							Fish fish = cells.cell(u, v).getFish();
							if (fish.getRole() != role) {
								break;
							}
							
							if (fish.isPending() || fish.isFalling()) {
								p = true;
							}
							n++;
						}
						
						// u already points past the run, as in the row scan.
						if (n < 3) {
							continue;
						}
						
						if (p) {							
							// Process all pendings
							for (int i = n; i > 0; --i) {
								Fish fish = cells.cell(u - i, v).getFish();
								if (!fish.isPending()) {
									fish.setPending(true);
									loop = true;
								}
							}
						}
					} else {
						u = u + 1;
					}
				}
			}
		} while (loop);
	}
}
