package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

/**
 * Makes the board's fish: on the first fill from the level's predefined layout where it has one,
 * otherwise of a role drawn from the level's composition, where a role with large odds counts
 * twice.
 */
public class FishContent {

	private static final int[] DEFAULT_ROLES = {1, 2, 3, 4, 5};
	/** How long a fish that another replaces stays to fade out. */
	private static final float REPLACED_FADE = 0.6f;
	/** A bottle frees a mate at each of its three hits. */
	private static final int BOTTLE_HITS = 3;

	private final Board mBoard;
	private final IntArray mRoles = new IntArray();
	private int[][] mPredefined;

	FishContent(Board board) {
		mBoard = board;
	}

	void load(int level) {
		mRoles.clear();
		int[] components = Rules.Arcade.getFishData(level);
		if (components == null) {
			mRoles.addAll(DEFAULT_ROLES);
		} else {
			for (int component : components) {
				int role = FishSmasherMathUtils.getComponentFishRole(component);
				mRoles.add(role);
				if (FishSmasherMathUtils.getComponentFishIsLargeProbability(component)) {
					mRoles.add(role);
				}
			}
		}
		mPredefined = Rules.Arcade.isFishPredefined(level) ? Rules.Arcade.getPredefineFishes(level) : null;
	}

	/**
	 * A predefined entry holds the role in its low byte and the type above it; the kissing fish
	 * roles 21 and 22 are their own types.
	 */
	public Fish create(int u, int v, boolean realCreate) {
		Cell cell = mBoard.cell(u, v);
		Fish old = cell.getFish();
		if (old != null) {
			cell.clearFish();
			mBoard.discard(old, REPLACED_FADE);
		}
		Fish fish = Fish.create(mBoard);
		int predefined = realCreate && mPredefined != null ? mPredefined[u][v] : 0;
		if (predefined != 0) {
			int role = predefined & 0xff;
			int type = predefined >> 8;
			fish.setRole(role);
			fish.setType(type == 0 && (role == 21 || role == 22) ? role : type);
		} else {
			fish.setRole(mRoles.get(MathUtils.random(mRoles.size - 1)));
		}
		if (fish.getType() == Board.TYPE_BOTTLE) {
			fish.setExtra(BOTTLE_HITS);
		}
		cell.putFish(fish);
		fish.setPosition(Cells.x(u), Cells.y(v));
		mBoard.addFish(fish);
		return fish;
	}
}
