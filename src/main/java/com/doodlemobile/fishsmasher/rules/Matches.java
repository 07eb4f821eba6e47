/*
 * Scans the 8 x 9 grid for runs of three or more fish with the same role, merges crossing row and
 * column runs into one Match, fires each, and counts successful calls per round to pick an
 * escalating sound. match() returns the number of groups fired, while hasNewMatch() only reports
 * whether any run exists. Both refresh the shared mMatchable grid first. init or resetRound
 * restarts the round count.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

public class Matches {
	private final Cells mCells;
	private final Swapped mSwapped;
	private final Swaps mSwaps;
	/**
	 * Groups for one match() call; popping empties it before the call returns.
	 */
	private final Array<Match> mMatches = new Array<Match>(false, 16);
	private final boolean[][] mMatchable;
	
	private int mMatchesEachRound;
	
	public Matches(Cells cells, Swapped swapped, Swaps swaps) {
		mMatchable = new boolean[8][9];
		
		mCells = cells;
		mSwapped = swapped;
		mSwaps = swaps;
	}
	
	public void init() {
		mMatchesEachRound = 0;
	}
	
	public int match() {
		// Update matchable
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				mMatchable[u][v] = Board.matchable(mCells.cell(u, v));
			}
		}
		
		// Find row matches
		for (int u = 0; u < 8; ++u) {
			int v = 0;
			// A run starting after column 6 cannot reach three cells. The inner loop leaves v just
			// past the run: with one role at v = 2, 3, 4 and another at 5, n is 3 and cells 2 to 4
			// are added.
			while (v <= 6) {
				if (mMatchable[u][v]) {
					int role = mCells.cell(u, v).getFish().getRole();
					int n = 1;
					while (++v < 9) {
						if (mMatchable[u][v] == false
								|| mCells.cell(u, v).getFish().getRole() != role) {
							break;
						}
						n++;
					}
					
					if (n >= 3) {
						Match match = Match.create();
						mMatches.add(match);

						for (int i = n; i > 0; --i) {
							Fish fish = mCells.cell(u, v - i).getFish();
							match.add(fish);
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
			// Same scan down columns; u stops at 5 because 8 rows leave no room for three below
			// that.
			while (u <= 5) {
				if (mMatchable[u][v]) {
					int role = mCells.cell(u, v).getFish().getRole();
					int n = 1;
					while (++u < 8) {
						if (mMatchable[u][v] == false
								|| mCells.cell(u, v).getFish().getRole() != role) {
							break;
						}
						n++;
					}
					
					if (n >= 3) {	
						// If fish in the run already report a Match, as from the row pass, the
						// first is reused and each other one is removed from mMatches and merged
						// in, so crossing runs fire as one group.
						Match match = null;
						for (int i = n; i > 0; --i) {
							Fish fish = mCells.cell(u - i, v).getFish();
							if (fish.getMatch() != null) {
								if (match == null) {
									match = fish.getMatch();
								} else if (fish.getMatch() != match) {
									mMatches.removeValue(fish.getMatch(), true);
									match.merge(fish.getMatch());
								}
							}
						}
						
						if (match == null) {
							match = Match.create();
							mMatches.add(match);
						}
						
						for (int i = n; i > 0; --i) {
							Fish fish = mCells.cell(u - i, v).getFish();
							match.add(fish);
						}
					}
				} else {
					u = u + 1;
				}
			}
		}
		
		// Process matches
		int matches = mMatches.size;
		boolean canContinue = true;
		if (matches <= 0) {
			canContinue = false;
		}
		// Each popped match fires, followed by one SIGNAL_MATCH.
		while (mMatches.size > 0) {
			Match match = mMatches.pop();
			match.match(false);
			GameStage.get().receiveSignal(GameStage.SIGNAL_MATCH);
		}
		// Only calls that found a run advance the counter, so the sound climbs with consecutive
		// successful calls and stays on the eighth from then on.
		if(canContinue){
			mMatchesEachRound++;
			playSound();
		}
		
		return matches;
	}
	private void playSound(){
		switch(mMatchesEachRound){
		case 0:break;
		case 1:SoundSource.getInstance().playS_eliminate01();break;
		case 2:SoundSource.getInstance().playS_eliminate02();break;
		case 3:SoundSource.getInstance().playS_eliminate03();break;
		case 4:SoundSource.getInstance().playS_eliminate04();break;
		case 5:SoundSource.getInstance().playS_eliminate05();break;
		case 6:SoundSource.getInstance().playS_eliminate06();break;
		case 7:SoundSource.getInstance().playS_eliminate07();break;
		case 8:SoundSource.getInstance().playS_eliminate08();break;
		default:SoundSource.getInstance().playS_eliminate08();break;
		}
	}
	
	public int getRoundMatch() {
		return mMatchesEachRound;
	}
	
	public void resetRound() {
		mMatchesEachRound = 0;
	}

	/**
	 * Creates and fires nothing; returns at the first run of three.
	 */
	public boolean hasNewMatch(){
		// Update matchable
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				mMatchable[u][v] = Board.matchable(mCells.cell(u, v));
			}
		}
		
		// Find row matches
		for (int u = 0; u < 8; ++u) {
			int v = 0;
			while (v <= 6) {
				if (mMatchable[u][v]) {
					int role = mCells.cell(u, v).getFish().getRole();
					int n = 1;
					while (++v < 9) {
						if (mMatchable[u][v] == false
								|| mCells.cell(u, v).getFish().getRole() != role) {
							break;
						}
						n++;
					}
					
					if (n >= 3) {
						return true;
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
				if (mMatchable[u][v]) {
					int role = mCells.cell(u, v).getFish().getRole();
					int n = 1;
					while (++u < 8) {
						if (mMatchable[u][v] == false
								|| mCells.cell(u, v).getFish().getRole() != role) {
							break;
						}
						n++;
					}
					if (n >= 3) {
						return true;
					}
				} else {
					u = u + 1;
				}
			}
		}
		return false;
	}
}
