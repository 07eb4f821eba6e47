package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * A run of three or more fish of one role, or crossing runs merged into one. Firing it removes
 * the fish; a run of four leaves a line-blast fish, an L or T of five an area-blast fish and a line
 * of five an omnipotent fish, at the swapped fish when it is in the run. The mode's subclass adds
 * its own effect first.
 */
public abstract class Match implements Pool.Poolable {

	private final Array<Fish> mFishs = new Array<Fish>(true, 8);

	/**
	 * A match of the kind the current mode plays.
	 */
	public static Match create() {
		switch (ArcadeState.mode) {
		case Torpedo:
			return Pools.obtain(MatchTorpedo.class);
		case KisingFish:
			return Pools.obtain(MatchKissingFish.class);
		case Mining:
			return Pools.obtain(MatchMining.class);
		case SharkHorizontal:
			return Pools.obtain(MatchSharkHorizontal.class);
		default:
			return Pools.obtain(MatchNormal.class);
		}
	}

	/**
	 * A fish already in the match is not added twice.
	 */
	public void add(Fish fish) {
		if (!mFishs.contains(fish, true)) {
			mFishs.add(fish);
		}
		fish.setMatch(this);
	}

	/**
	 * Takes over the other match's fish; the other match goes back to its pool.
	 */
	public void merge(Match other) {
		for (Fish fish : other.mFishs) {
			add(fish);
		}
		other.mFishs.clear();
		Pools.free(other);
	}

	public void match(boolean clearTargetBonus) {
		Fish swappedFish = mFishs.first().getBoard().getSwapped().find(mFishs);
		Fish reborn = swappedFish != null ? swappedFish : mFishs.get(mFishs.size / 2);
		onPerformMatch(mFishs, reborn, swappedFish, clearTargetBonus);
	}

	public void onPerformMatch(Array<Fish> fishs, Fish reborn, Fish swappedFish, boolean clearTargetBonus) {
		Board board = fishs.first().getBoard();
		for (Fish fish : fishs) {
			fish.setMatch(null);
		}
		board.performMatch(fishs, reborn, special(fishs));
		Pools.free(this);
	}

	/**
	 * The special fish a run leaves: 1 a line blast along a row, 2 along a column, 3 an area
	 * blast, 4 an omnipotent fish, 0 none.
	 */
	static int special(Array<Fish> fishs) {
		IntIntMap us = new IntIntMap();
		IntIntMap vs = new IntIntMap();
		for (Fish fish : fishs) {
			us.put(fish.u(), 0);
			vs.put(fish.v(), 0);
		}
		if (us.size >= 3 && vs.size >= 3) {
			return 3;
		}
		if (fishs.size >= 5) {
			return 4;
		}
		if (fishs.size == 4) {
			return vs.size == 1 ? 1 : 2;
		}
		return 0;
	}

	@Override
	public void reset() {
		mFishs.clear();
	}
}
