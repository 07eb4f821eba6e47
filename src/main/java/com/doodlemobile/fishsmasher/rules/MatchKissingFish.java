/*
 * After a swap, picks one idle type-22 fish next to the matched fish at random and sends it into
 * the swapped fish's cell through a pooled action sequence. processKissingFishMode gathers
 * candidates with findKissingFish, raises ArcadeState.lockFall and queues the sequence on the
 * chosen fish. CheckKissingFishMatch, the last step, either spawns a KissingFish widget for a
 * type-21 fish with an idle type-22 neighbour or releases the moved fish and lowers lockFall.
 * affectedKissingFish is scratch state, cleared on each call and on reset.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.animitation.renderer.KissingFishBlueMovingRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.KissingFishRedMovingRenderer;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.KissingFish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class MatchKissingFish extends Match {
	/**
	 * Ordered scratch list of candidates, rebuilt on each call and compared by identity.
	 */
	private final Array<Fish> affectedKissingFish = new Array<Fish>(true, 8);

	@Deprecated
	public MatchKissingFish() {
	}

	@Override
	public void reset() {
		super.reset();
		affectedKissingFish.clear();
	}
	
	@Override
	public void onPerformMatch(Array<Fish> matchedFishs, Fish reborn,
			Fish swappedFish,boolean clearTargetBonus) {
		// When a fish is being sent into the swapped fish's cell, reborn is redrawn at random from
		// the matched fish until it differs from swappedFish.
		if (processKissingFishMode(swappedFish, matchedFishs)) {
			while (reborn == swappedFish) {
				reborn = matchedFishs.random();
			}
		}
		super.onPerformMatch(matchedFishs, reborn, swappedFish, clearTargetBonus);
	}
	
	private boolean processKissingFishMode(Fish swappedFish, Array<Fish> fishs) {
		// Without a swapped fish there is no destination cell, so nothing moves.
		if (swappedFish == null) {
			return false;
		}
		
		Board board = swappedFish.getBoard();
		affectedKissingFish.clear();
		
		// findKissingFish skips duplicates, so a fish touching two matched fish is listed once.
		for (Fish matchFish : fishs) {
			int u = matchFish.u();
			int v = matchFish.v();
			findKissingFish(affectedKissingFish, board.cell(u - 1, v));
			findKissingFish(affectedKissingFish, board.cell(u + 1, v));
			findKissingFish(affectedKissingFish, board.cell(u, v - 1));
			findKissingFish(affectedKissingFish, board.cell(u, v + 1));
		}
		
		if (affectedKissingFish.size > 0) {			
			// Raised once per queued move; CheckKissingFishMatch lowers it only on the path where
			// it finds no pair.
			ArcadeState.lockFall++;
			
			// MathUtils.random(n) includes n, so with three candidates select is 0, 1 or 2.
			int select = MathUtils.random(affectedKissingFish.size - 1);
			Fish selectedFish = affectedKissingFish.get(select);
			
			float dstX = swappedFish.getX();
			float dstY = swappedFish.getY();
						
			// Actions.action takes instances from a pool, which is why each action class clears
			// its fields in reset.
			KissingFishMovingAction kissingFishMovingAction = Actions.action(KissingFishMovingAction.class);
			kissingFishMovingAction.dstCell = swappedFish.getCell();
			
			CheckKissingFishMatch checkKissingFishMatch = Actions.action(CheckKissingFishMatch.class);
			checkKissingFishMatch.mBoard = board;
			
			// A type-71 swapped fish adds a 0.4 s delay before the sequence. Either way, the fish
			// is put into the destination cell, slides there over 0.3 s, switches renderers, then
			// the pair check runs.
			if (swappedFish.getType() == 71) {
				selectedFish.addAction(Actions.sequence(
						Actions.delay(0.4f), 
						kissingFishMovingAction,
						Actions.moveTo(dstX, dstY, 0.3f), 
						Actions.action(StartMovingFinishAction.class),
						checkKissingFishMatch));
			} else {
				selectedFish.addAction(Actions.sequence(
						kissingFishMovingAction,
						Actions.moveTo(dstX, dstY, 0.3f), 
						Actions.action(StartMovingFinishAction.class),
						checkKissingFishMatch));
			}
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Adds the cell's fish only when it exists, is type 22, is not in an action and is not yet
	 * listed.
	 */
	private void findKissingFish(Array<Fish> container, Cell cell) {
		if (cell == null) {
			return;
		}
		
		Fish fish = cell.getFish();
		if (fish == null) {
			return;
		}
		
		if (fish.getType() != 22) {
			return;
		}
		
		if (fish.isInAction()) {
			return;
		}

		if (container.contains(fish, true)) {
			return;
		}
		
		container.add(fish);
	}
	
	public static class CheckKissingFishMatch extends OnceAction {
		private Board mBoard;
		
		/**
		 * Probes the orthogonal cells (u-1, u+1, v-1, v+1) before the four diagonals and returns
		 * the first valid fish, or null.
		 */
		private Fish findMatchKissingFishBlue(Fish kissingFishRed) {
			int u = kissingFishRed.u();
			int v = kissingFishRed.v();
			
			Fish fish = findValidKissingFishBlue(mBoard.cell(u - 1, v));
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u + 1, v));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u, v - 1));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u, v + 1));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u + 1, v + 1));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u + 1, v - 1));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u - 1, v + 1));
			} else {
				return fish;
			}
			
			if (fish == null) {
				fish = findValidKissingFishBlue(mBoard.cell(u - 1, v - 1));
			}
			
			return fish;
		}
		
		private Fish findValidKissingFishBlue(Cell cell) {
			if (cell == null) {
				return null;
			}
			
			Fish fish = cell.getFish();
			
			if (fish == null) {
				return null;
			}
			
			if (fish.getType() != 22) {
				return null;
			}
			
			if (fish.isInAction()) {
				return null;
			}
			
			return fish;
		}
		
		/**
		 * Pairs only the first type-21 fish in u-then-v order that has a partner. The partner is
		 * marked in action so later scans skip it. The widget sits 56 left of the red fish, offset
		 * by the board origin into stage coordinates.
		 */
		private void check() {
			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = mBoard.cell(u, v);
					
					if (!cell.isEnabled()) {
						continue;
					}
					
					Fish kissingFishRed = cell.getFish();
					if (kissingFishRed == null) {
						continue;
					}
					
					if (kissingFishRed.getType() != 21) {
						continue;
					}
					
					Fish kissingFishBlue = findMatchKissingFishBlue(kissingFishRed);
					if (kissingFishBlue != null) {
						kissingFishBlue.setInAction(true);
						
						KissingFish kissingFish = KissingFish.create();
						kissingFish.setPosition(
								kissingFishRed.getX() - 56 + mBoard.getX(), 
								kissingFishRed.getY() + mBoard.getY());
						kissingFish.setPair(kissingFishRed, kissingFishBlue);
						
						mBoard.getStage().addActor(kissingFish);
						return;
					}
				}
			}
			
			// Reached only when no pair exists: frees the moved fish and undoes the lockFall
			// increment.
			Fish self = (Fish) getActor();
			self.setInAction(false);
			ArcadeState.lockFall--;
		}
		
		
		@Override
		public void act() {
			if (mBoard != null) {
				check();
			}
		}
		
		@Override
		public void reset() {
			super.reset();
			mBoard = null;
		}
	}
	
	public static class StartMovingFinishAction extends OnceAction {
		@Override
		public void act() {
			Fish kissBlue = (Fish) getActor();
			if (kissBlue != null) {
				kissBlue.setRenderer(KissingFishBlueMovingRenderer.class);
				
				Fish kissRed = findPair(kissBlue);
				if (kissRed != null) {
					kissRed.setRenderer(KissingFishRedMovingRenderer.class);
				}
			}
		}
		
		/**
		 * Returns the type-21 fish with the smallest squared grid distance, or null if none; ties
		 * keep the first in scan order. From (3,4), a fish at (3,6) scores 4 and beats one at
		 * (5,5) scoring 5.
		 */
		private Fish findPair(Fish kissBlue) {
			Board board = kissBlue.getBoard();
			
			Fish potential = null;
			int distance = Integer.MAX_VALUE;
			
			int u1 = kissBlue.u();
			int v1 = kissBlue.v();
			
			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = board.cell(u, v);
					
					if (cell == null || !cell.isEnabled()) {
						continue;
					}
					
					Fish fish = cell.getFish();
					if (fish == null) {
						continue;
					}
					
					if (fish.getType() != 21) {
						continue;
					}
					
					int u2 = fish.u();
					int v2 = fish.v();
					
					int du = u1 - u2;
					int dv = v1 - v2;
					
					int newDistance = du * du + dv * dv;
					if (newDistance < distance) {
						potential = fish;
						distance = newDistance;
					}
				}
			}
			
			return potential;
		}
	}
	
	/**
	 * Moves the fish into dstCell in the board model before its sprite slides there, and raises it
	 * to the front so it draws over other fish.
	 */
	public static class KissingFishMovingAction extends OnceAction {
		public Cell dstCell;
		
		@Override
		public void act() {
			Fish fish = (Fish) getActor();
			fish.toFront();
			if (dstCell != null) {
				dstCell.putFish(fish);
			}
		}
		
		@Override
		public void reset() {
			super.reset();
			// Cleared so a pooled instance cannot move a later fish into an old cell.
			dstCell = null;
		}
	}
}
