package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.rules.IObstacleStrategy;
import com.doodlemobile.fishsmasher.rules.Matches;
import com.doodlemobile.fishsmasher.rules.Pending;
import com.doodlemobile.fishsmasher.rules.RandomBlink;
import com.doodlemobile.fishsmasher.rules.Require;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.rules.Shuffle;
import com.doodlemobile.fishsmasher.rules.Solve;
import com.doodlemobile.fishsmasher.rules.Swapped;
import com.doodlemobile.fishsmasher.rules.Swaps;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.BoatMoving;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.TreasureChest;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The playfield: 8 x 9 cells and their fish. A swap that makes a match is a move; then fish fall,
 * the board refills from the top (or through portals), runs fire until none is left, the obstacles
 * and bad guys take their turn, and the board shuffles when no move is left.
 */
public class Board extends Group implements IObstacleStrategy {

	/** Where the failures of a turn come from. */
	public enum Failure {
		NONE, SHARK, CUTTLEFISH, TORPEDO_EXPLOSION, TORPEDO_SELF_EXPLOSION
	}

	private enum State {
		IDLE, SWAP, SWAP_BACK, RESOLVE, OBSTACLES
	}

	/** The stage y of row 0. */
	public static float boardHeightY = 133;
	private static boolean sDesignMode;

	/** Collect roles of what is not a fish of a colour. */
	public static final int ROLE_KISSING = 9;
	public static final int ROLE_TORPEDO = 11;
	public static final int ROLE_SHELL = 12;
	public static final int ROLE_SHARK = 13;
	public static final int ROLE_SEAWEED = 14;
	public static final int ROLE_LOST_FISH = 15;
	public static final int ROLE_CUTTLEFISH = 17;
	public static final int ROLE_POISON = 19;

	public static final int TYPE_OMNIPOTENT = 4;
	public static final int TYPE_BOTTLE = 68;
	public static final int TYPE_POISON = 90;

	private static final int SCORE = 20;
	private static final float VANISH = 0.2f;
	private static final float HINT_DELAY = 5f;
	private static final int BOAT_TURNS = 3;

	private final Group mCellLayer = new Group();
	private final Group mFishLayer = new Group();
	private final Cells mCells;
	private final Swapped mSwapped = new Swapped();
	private final Swaps mSwaps = new Swaps();
	private final Matches mMatches;
	private final Pending mPending;
	private final Solve mSolve;
	private final Shuffle mShuffle;
	private final FishContent mFishContent;
	private final Require mRequire;
	private final RandomBlink mRandomBlink;
	private final int[][] mTransferSource = new int[Rules.U][Rules.V];
	private final float[] mSpawnY = new float[Rules.U];

	private final Array<Fish> mHits = new Array<Fish>();
	private final Array<Cell> mHitCells = new Array<Cell>();
	private final Array<Fish> mFound = new Array<Fish>();
	private int mGiftsOpened;
	private int mTurns;
	private int[] mBoatPlaces;

	private boolean mLoaded;
	private State mState = State.IDLE;
	private boolean mSpecialSwap;
	private boolean mFreeSwap;
	private Cell mSelected;
	private boolean mHinterEnable;
	private float mIdleTime;
	private Failure mFailure = Failure.NONE;
	private Fish mFailureCause;

	public Board() {
		setSize(Rules.U * Fish.SIZE, Rules.V * Fish.SIZE);
		mCells = new Cells(this);
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				mCellLayer.addActor(mCells.cell(u, v));
			}
		}
		mCellLayer.setTouchable(Touchable.disabled);
		mFishLayer.setTouchable(Touchable.disabled);
		addActor(mCellLayer);
		addActor(mFishLayer);

		mMatches = new Matches(mCells, mSwapped, mSwaps);
		mPending = new Pending(mCells);
		mSolve = new Solve(mCells);
		mShuffle = new Shuffle(this, mSolve);
		mFishContent = new FishContent(this);
		mRequire = new Require(mFishContent, this);
		mRandomBlink = new RandomBlink(mCells);
	}

	public static void setDesignMode(boolean designMode) {
		sDesignMode = designMode;
	}

	public static boolean isDesignMode() {
		return sDesignMode;
	}

	/**
	 * Whether the cell's fish can take part in a run now.
	 */
	public static boolean matchable(Cell cell) {
		return cell != null && cell.isEnabled() && runnable(cell.getFish()) && !cell.getFish().isFalling();
	}

	/**
	 * Like matchable, but a falling fish counts.
	 */
	public static boolean pendable(Cell cell) {
		return cell != null && cell.isEnabled() && runnable(cell.getFish());
	}

	private static boolean runnable(Fish fish) {
		if (fish == null || fish.isMatched() || fish.getRole() < 1 || fish.getRole() > Rules.MaxRoles) {
			return false;
		}
		int type = fish.getType();
		return type == 0 || (type >= 1 && type <= 3) || type == 16 || type == 18 || type == 79;
	}

	/**
	 * The types that never leave their cell by a swap, a fall or a shuffle: bad guys move on their
	 * own, obstacles and netted fish stay.
	 */
	public static boolean isFixedType(int type) {
		switch (type) {
		case 16:
		case 18:
		case 23:
		case 24:
		case 25:
		case 35:
		case 36:
		case 37:
		case 45:
		case 53:
		case 63:
		case 67:
		case TYPE_BOTTLE:
		case 80:
		case TYPE_POISON:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Neighbouring cells whose fish may change places: no wall between them.
	 */
	public static boolean swappable(Cell a, Cell b) {
		if (!a.isEnabled() || !b.isEnabled() || a.getFish() == null || b.getFish() == null
				|| !a.getFish().movable() || !b.getFish().movable()) {
			return false;
		}
		if (a.u() == b.u()) {
			return !(a.v() < b.v() ? a : b).hasAboveWall();
		}
		return !(a.u() < b.u() ? a : b).hasRightWall();
	}

	/**
	 * An omnipotent fish swapped with any fish, or two special fish swapped together.
	 */
	public static boolean isSpecialSwap(Fish a, Fish b) {
		return a.getType() == TYPE_OMNIPOTENT || b.getType() == TYPE_OMNIPOTENT || (isLineOrArea(a) && isLineOrArea(b));
	}

	private static boolean isLineOrArea(Fish fish) {
		return fish.getType() >= 1 && fish.getType() <= 3;
	}

	/**
	 * Lays the level out and fills it.
	 */
	public void load(int level) {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				mTransferSource[u][v] = -1;
			}
		}
		mFishLayer.clearChildren();
		clearChildren();
		addActor(mCellLayer);
		addActor(mFishLayer);
		byte[][] data = Rules.Arcade.getCell(level);
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null) {
					Pools.free(fish);
				}
				mCells.cell(u, v).load(data[u][v]);
			}
		}
		int[] transfer = Rules.Arcade.getTransfer(level);
		if (transfer != null) {
			for (int i = 0; i + 3 < transfer.length; i += 4) {
				mTransferSource[transfer[i + 2]][transfer[i + 3]] = transfer[i] * Rules.V + transfer[i + 1];
			}
		}
		mBoatPlaces = Rules.Arcade.getBadGuyAppearPlace(level);
		mFishContent.load(level);
		mRequire.init();
		mRequire.load(mBoatPlaces);
		mMatches.init();
		mSwapped.clear();
		mSwaps.clear();
		mHits.clear();
		mHitCells.clear();
		mGiftsOpened = 0;
		mTurns = 0;
		mSelected = null;
		mState = State.IDLE;
		mFailure = Failure.NONE;
		mFailureCause = null;
		mIdleTime = 0;
		mLoaded = true;
		mShuffle.fill();
	}

	public Cell cell(int u, int v) {
		return mCells.cell(u, v);
	}

	/**
	 * The cells as ProxyRules keeps them, [u][v].
	 */
	public byte[][] getCellData() {
		byte[][] data = new byte[Rules.U][Rules.V];
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				data[u][v] = mCells.cell(u, v).getData();
			}
		}
		return data;
	}

	/**
	 * The fish as ProxyRules keeps a predefined layout, [u][v]: the role, with the type above it.
	 */
	public int[][] getFishLayout() {
		int[][] layout = new int[Rules.U][Rules.V];
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				layout[u][v] = fish == null ? 0 : fish.getRole() | fish.getType() << 8;
			}
		}
		return layout;
	}

	public Cells getCells() {
		return mCells;
	}

	public Swapped getSwapped() {
		return mSwapped;
	}

	/**
	 * A new fish in cell (u, v), by the rules of the mode.
	 */
	public Fish create(int u, int v, boolean realCreate) {
		return mRequire.create(u, v, realCreate);
	}

	void addFish(Fish fish) {
		mFishLayer.addActor(fish);
	}

	/**
	 * Takes a fish that left its cell off the board after delay, back to its pool.
	 */
	void discard(final Fish fish, float delay) {
		fish.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
			@Override
			public void run() {
				fish.remove();
				Pools.free(fish);
			}
		})));
	}

	// ------------------------------------------------------------------ selection and swaps

	public boolean hasCell(int u, int v) {
		Cell cell = mCells.cell(u, v);
		return cell != null && cell.isEnabled() && cell.getFish() != null;
	}

	public void select(int u, int v) {
		mSelected = hasCell(u, v) ? mCells.cell(u, v) : null;
		clearHint();
	}

	public void unselect() {
		mSelected = null;
	}

	public boolean isSelected(int u, int v) {
		return mSelected != null && mSelected.u() == u && mSelected.v() == v;
	}

	/**
	 * The selected fish, or null.
	 */
	public Fish select() {
		return mSelected == null ? null : mSelected.getFish();
	}

	/**
	 * Swaps two neighbouring fish. The swap stays when it makes a match, takes a special fish, or
	 * is free; otherwise the fish swap back. Returns false when no swap took place.
	 */
	public boolean swap(int ua, int va, int ub, int vb, boolean free) {
		Cell a = mCells.cell(ua, va);
		Cell b = mCells.cell(ub, vb);
		if (!isStatic() || a == null || b == null || Math.abs(ua - ub) + Math.abs(va - vb) != 1 || !swappable(a, b)) {
			return false;
		}
		Fish first = a.getFish();
		Fish second = b.getFish();
		unselect();
		clearHint();
		boolean special = isSpecialSwap(first, second);
		a.putFish(second);
		b.putFish(first);
		boolean stays = free || special || mMatches.hasNewMatch();
		a.putFish(first);
		b.putFish(second);
		mSwaps.swap(first, second, !stays);
		if (stays) {
			mSwapped.set(first, second);
			mSpecialSwap = special;
			mFreeSwap = free;
			mState = State.SWAP;
		} else {
			mState = State.SWAP_BACK;
		}
		return true;
	}

	/**
	 * True when nothing moves, falls, waits or is being resolved.
	 */
	public boolean isStatic() {
		return mLoaded && mState == State.IDLE && ArcadeState.lockFall <= 0 && !isBusy();
	}

	private boolean isBusy() {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && (fish.isFalling() || fish.isStaying() || fish.getActions().size > 0)) {
					return true;
				}
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ the turn

	@Override
	public void act(float delta) {
		super.act(delta);
		if (sDesignMode || !mLoaded || ArcadeState.lockFall > 0) {
			return;
		}
		if (mState == State.SWAP || mState == State.SWAP_BACK) {
			if (mSwaps.isSwapping()) {
				return;
			}
			mSwaps.clear();
			if (mState == State.SWAP_BACK) {
				mState = State.IDLE;
				return;
			}
			mState = State.RESOLVE;
			if (mSpecialSwap) {
				fireSpecialSwap(mSwapped.getFirst(), mSwapped.getSecond());
			}
			if (!mFreeSwap) {
				GameStage.get().onMove();
			}
		}
		if (fall() || isBusy()) {
			mPending.update();
			return;
		}
		if (mMatches.match() > 0) {
			if (mState == State.IDLE) {
				mState = State.RESOLVE;
			}
			return;
		}
		switch (mState) {
		case RESOLVE:
			mState = State.OBSTACLES;
			mTurns++;
			Rules.Arcade.Obstacles.updateObstacles(ArcadeState.obstacles, this);
			mHits.clear();
			mHitCells.clear();
			mRequire.checkCreateBadGuy();
			if (!ArcadeState.achieve) {
				moveBadGuys();
			}
			break;
		case OBSTACLES:
			mState = State.IDLE;
			endTurn();
			break;
		default:
			idle(delta);
			break;
		}
	}

	private void endTurn() {
		mMatches.resetRound();
		mSwapped.clear();
		mIdleTime = 0;
		if (mFailure == Failure.NONE && !mSolve.hasSolve()) {
			mShuffle.shuffle();
			mShuffle.shuffleIn(true);
			GameStage.get().onShuffle();
		}
		GameStage.get().onTurnEnd(mFailure);
	}

	private void idle(float delta) {
		mRandomBlink.update();
		mIdleTime += delta;
		if (mHinterEnable && mIdleTime > HINT_DELAY && mSolve.hasSolve()) {
			mSolve.getHintFirst().setRenderer(HintRenderer.class);
			mSolve.getHintSecond().setRenderer(HintRenderer.class);
			mIdleTime = -1000;
		}
	}

	public void setHinterEnable(boolean enable) {
		mHinterEnable = enable;
		mIdleTime = 0;
		if (!enable) {
			clearHint();
		}
	}

	private void clearHint() {
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && fish.getRenderer() instanceof HintRenderer) {
					fish.setRenderer(null);
				}
			}
		}
		mIdleTime = 0;
	}

	/**
	 * Lets fish fall into the empty cells below them, through holes, and through portals; the
	 * highest cells of a column are refilled from above the board. Returns true if any fish moved.
	 */
	private boolean fall() {
		boolean moved = false;
		for (int u = 0; u != Rules.U; ++u) {
			mSpawnY[u] = Cells.y(Rules.V);
		}
		for (int v = 0; v != Rules.V; ++v) {
			for (int u = 0; u != Rules.U; ++u) {
				Cell cell = mCells.cell(u, v);
				if (cell.putable() && cell.getFish() == null) {
					Fish fish = source(cell);
					if (fish != null) {
						cell.putFish(fish);
						fish.startFalling();
						moved = true;
					}
				}
			}
		}
		return moved;
	}

	private Fish source(Cell cell) {
		int u = cell.u();
		Cell at = cell;
		while (true) {
			int source = mTransferSource[at.u()][at.v()];
			if (source >= 0) {
				Fish fish = mCells.cell(source / Rules.V, source % Rules.V).getFish();
				if (fish == null || !fish.movable()) {
					return null;
				}
				fish.setPosition(Cells.x(at.u()), Cells.y(at.v() + 1));
				return fish;
			}
			if (at.hasAboveWall()) {
				return null;
			}
			Cell above = mCells.cell(u, at.v() + 1);
			if (above == null) {
				Fish fish = create(u, cell.v(), false);
				fish.setPosition(Cells.x(u), mSpawnY[u]);
				mSpawnY[u] += Fish.SIZE;
				return fish;
			}
			at = above;
			if (at.isEnabled() && at.getFish() != null) {
				return at.getFish().movable() ? at.getFish() : null;
			}
			if (at.isEnabled() && !at.putable()) {
				return null;
			}
		}
	}

	// ------------------------------------------------------------------ matches and blasts

	/**
	 * Fires a run: each fish hits the obstacles and bad guys beside it and goes, except the reborn
	 * one when the run leaves a special fish.
	 */
	public void performMatch(Array<Fish> fishs, Fish reborn, int special) {
		if (special != 0 && reborn.getType() != 0) {
			reborn = null;
			for (Fish fish : fishs) {
				if (fish.getType() == 0) {
					reborn = fish;
				}
			}
		}
		for (Fish fish : fishs) {
			hitNeighbours(fish, fishs);
		}
		for (Fish fish : fishs) {
			if (special != 0 && fish == reborn) {
				fish.setType(special);
				fish.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, VANISH), Actions.scaleTo(1, 1, VANISH)));
				GameStage.get().collect(collectRole(fish), score(), fish);
			} else {
				eliminate(fish, 0);
			}
		}
	}

	private int score() {
		return SCORE * Math.max(1, mMatches.getRoundMatch() + 1);
	}

	private void hitNeighbours(Fish fish, Array<Fish> fishs) {
		Cell cell = fish.getCell();
		if (cell.getPlies() > 0 && !mHitCells.contains(cell, true)) {
			mHitCells.add(cell);
		}
		hit(mCells.cell(cell.u() - 1, cell.v()), fishs);
		hit(mCells.cell(cell.u() + 1, cell.v()), fishs);
		hit(mCells.cell(cell.u(), cell.v() - 1), fishs);
		hit(mCells.cell(cell.u(), cell.v() + 1), fishs);
	}

	private void hit(Cell cell, Array<Fish> fishs) {
		if (cell == null || cell.getFish() == null || fishs.contains(cell.getFish(), true)) {
			return;
		}
		Fish fish = cell.getFish();
		switch (fish.getType()) {
		case 63:
		case 67:
		case TYPE_BOTTLE:
		case TYPE_POISON:
			if (!mHits.contains(fish, true)) {
				mHits.add(fish);
			}
			break;
		case 23:
		case 24:
		case 53:
			fish.affect(0);
			break;
		default:
			break;
		}
	}

	/**
	 * A hit on a bad guy, a stone or an obstacle: it takes one hit off, and goes at the last.
	 * Stones open a treasure chest.
	 */
	void affect(Fish fish, float delay) {
		switch (fish.getType()) {
		case 80:
			fish.setType(45);
			break;
		case 45:
			eliminate(fish, delay);
			openTreasure(fish);
			break;
		case 23:
			fish.setType(24);
			// fall through: the first hit also counts
		default:
			fish.setExtra(fish.getExtra() - 1);
			if (fish.getExtra() <= 0) {
				eliminate(fish, delay);
			}
			break;
		}
	}

	private void openTreasure(Fish stone) {
		TreasureChest chest = TreasureChest.create();
		chest.setPosition(getX() + stone.getX(), getY() + stone.getY());
		GameStage.get().addEffect(chest, 5);
		if (chest.getTreasureRole() == TreasureChest.TREASURE_ADD5) {
			TreasureChest.playAdd5(stone);
		} else {
			GameStage.get().collect(chest.getTreasureRole(), SCORE, stone);
		}
	}

	/**
	 * Takes the fish off the board after delay, credits it to the goals and the score, and sets
	 * off the blast of a special fish.
	 */
	public void eliminate(Fish fish, float delay) {
		if (fish.isMatched()) {
			return;
		}
		fish.setMatched(true);
		Cell cell = fish.getCell();
		if (cell != null && cell.getFish() == fish) {
			cell.clearFish();
		}
		if (fish.getType() == 79) {
			mGiftsOpened++;
		}
		GameStage.get().collect(collectRole(fish), score(), fish);
		if (cell != null) {
			blast(fish.getType(), fish.getRole(), cell.u(), cell.v());
		}
		fish.setMatch(null);
		fish.clearActions();
		fish.addAction(Actions.sequence(Actions.delay(delay), Actions.scaleTo(0, 0, VANISH)));
		discard(fish, delay + VANISH);
	}

	private static int collectRole(Fish fish) {
		switch (fish.getType()) {
		case 23:
		case 24:
		case 25:
			return ROLE_SHARK;
		case 35:
		case 36:
		case 37:
			return ROLE_TORPEDO;
		case 53:
			return ROLE_CUTTLEFISH;
		case 63:
			return ROLE_SEAWEED;
		case 67:
			return ROLE_SHELL;
		case TYPE_POISON:
			return ROLE_POISON;
		default:
			// On bottle levels the pink goal counts only the mates the bottles free.
			boolean plainPink = fish.getRole() == 4 && !fish.isTarget();
			return plainPink && Rules.Arcade.Obstacles.hasBottle(ArcadeState.obstacles) ? 0 : fish.getRole();
		}
	}

	private void blast(int type, int role, int u, int v) {
		switch (type) {
		case 1:
			eliminateRows(v, v);
			break;
		case 2:
			eliminateColumns(u, u);
			break;
		case 3:
			eliminateArea(u, v, 1);
			break;
		case TYPE_OMNIPOTENT:
			eliminateRole(role, 0);
			break;
		default:
			break;
		}
	}

	private void fireSpecialSwap(Fish first, Fish second) {
		int u = second.u();
		int v = second.v();
		if (first.getType() == TYPE_OMNIPOTENT && second.getType() == TYPE_OMNIPOTENT) {
			first.setType(0);
			second.setType(0);
			eliminateArea(u, v, Rules.U + Rules.V);
		} else if (first.getType() == TYPE_OMNIPOTENT || second.getType() == TYPE_OMNIPOTENT) {
			Fish omnipotent = first.getType() == TYPE_OMNIPOTENT ? first : second;
			Fish other = omnipotent == first ? second : first;
			omnipotent.setType(0);
			eliminate(omnipotent, 0);
			eliminateRole(other.getRole(), isLineOrArea(other) ? other.getType() : 0);
		} else {
			int area = Math.max(first.getType(), second.getType()) == 3 ? 1 : 0;
			boolean big = first.getType() == 3 && second.getType() == 3;
			first.setType(0);
			second.setType(0);
			if (big) {
				eliminateArea(u, v, 2);
			} else {
				eliminateRows(v - area, v + area);
				eliminateColumns(u - area, u + area);
			}
		}
	}

	private void eliminateRows(int from, int to) {
		for (int v = from; v <= to; ++v) {
			for (int u = 0; u != Rules.U; ++u) {
				eliminateAt(u, v);
			}
		}
	}

	private void eliminateColumns(int from, int to) {
		for (int u = from; u <= to; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				eliminateAt(u, v);
			}
		}
	}

	private void eliminateArea(int cu, int cv, int radius) {
		for (int u = cu - radius; u <= cu + radius; ++u) {
			for (int v = cv - radius; v <= cv + radius; ++v) {
				eliminateAt(u, v);
			}
		}
	}

	/**
	 * Every fish of the role goes; with a special type they all turn into it first.
	 */
	private void eliminateRole(int role, int type) {
		findRole(role);
		for (Fish fish : mFound) {
			if (type != 0 && fish.getType() == 0) {
				fish.setType(type);
			}
		}
		for (Fish fish : mFound) {
			eliminate(fish, VANISH);
		}
	}

	private void findRole(int role) {
		mFound.clear();
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && runnable(fish) && fish.getRole() == role) {
					mFound.add(fish);
				}
			}
		}
	}

	/**
	 * A blast takes the fish of a cell and hits its ice; bad guys, stones and obstacles take a hit
	 * instead of going at once; fish in love leave only by kissing.
	 */
	private void eliminateAt(int u, int v) {
		Cell cell = mCells.cell(u, v);
		if (cell == null || !cell.isEnabled()) {
			return;
		}
		if (cell.getPlies() > 0) {
			cell.setPlies(cell.getPlies() - 1);
		}
		Fish fish = cell.getFish();
		if (fish == null || fish.isMatched()) {
			return;
		}
		switch (fish.getType()) {
		case 23:
		case 24:
		case 25:
		case 45:
		case 53:
		case 80:
			affect(fish, 0);
			break;
		case 63:
		case 67:
		case TYPE_BOTTLE:
		case TYPE_POISON:
			if (!mHits.contains(fish, true)) {
				mHits.add(fish);
			}
			break;
		case 21:
		case 22:
			break;
		default:
			eliminate(fish, 0);
			break;
		}
	}

	/**
	 * A prop smashes the fish: it goes as if matched.
	 */
	public void smash(Fish fish) {
		eliminate(fish, 0);
	}

	/**
	 * A prop shuffles the board; false while the board is busy or no playable board was found.
	 */
	public boolean shuffle() {
		if (!isStatic() || !mShuffle.shuffle()) {
			return false;
		}
		mShuffle.shuffleIn(true);
		return true;
	}

	/**
	 * Bonus time: a plain fish turns into a line blast and goes off. False when none is left.
	 */
	public boolean bonusBlast() {
		collectPlain();
		if (mFound.size == 0) {
			return false;
		}
		Fish fish = mFound.random();
		fish.setType(MathUtils.random(1, 2));
		eliminate(fish, VANISH);
		mState = State.RESOLVE;
		return true;
	}

	private void collectPlain() {
		mFound.clear();
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && fish.getType() == 0 && fish.movable() && runnable(fish)) {
					mFound.add(fish);
				}
			}
		}
	}

	// ------------------------------------------------------------------ obstacles

	@Override
	public void updatePoison() {
		boolean cleared = false;
		for (Fish fish : mHits) {
			if (fish.getType() == TYPE_POISON) {
				eliminate(fish, 0);
				cleared = true;
			}
		}
		if (cleared) {
			return;
		}
		mFound.clear();
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && fish.getType() == TYPE_POISON && !fish.isMatched()) {
					spreadFrom(u + 1, v);
					spreadFrom(u - 1, v);
					spreadFrom(u, v + 1);
					spreadFrom(u, v - 1);
				}
			}
		}
		if (mFound.size > 0) {
			Fish fish = mFound.random();
			fish.setType(TYPE_POISON);
			fish.setRole(0);
		}
	}

	private void spreadFrom(int u, int v) {
		Cell cell = mCells.cell(u, v);
		if (cell != null && cell.getFish() != null && cell.getFish().getType() == 0 && runnable(cell.getFish())) {
			mFound.add(cell.getFish());
		}
	}

	@Override
	public void updateStarFishLayer() {
		for (Cell cell : mHitCells) {
			cell.setPlies(cell.getPlies() - 1);
		}
	}

	@Override
	public void updateShell() {
		hitObstacles(67);
	}

	@Override
	public void updateBottle() {
		for (Fish bottle : mHits) {
			if (bottle.getType() == TYPE_BOTTLE && !bottle.isMatched()) {
				collectPlain();
				if (mFound.size > 0) {
					GameStage.get().freeMate(bottle, mFound.random());
				}
			}
		}
		hitObstacles(TYPE_BOTTLE);
	}

	@Override
	public void updateSeaWeed() {
		hitObstacles(63);
	}

	private void hitObstacles(int type) {
		for (Fish fish : mHits) {
			if (fish.getType() == type) {
				affect(fish, 0);
			}
		}
	}

	/**
	 * Every third turn a boat casts its net over a fish and the eight around it.
	 */
	@Override
	public void updateBoat() {
		if (mTurns % BOAT_TURNS != 0) {
			return;
		}
		collectPlain();
		for (int i = mFound.size - 1; i >= 0; --i) {
			if (mBoatPlaces != null && !new IntArray(mBoatPlaces).contains(mFound.get(i).u())) {
				mFound.removeIndex(i);
			}
		}
		if (mFound.size == 0) {
			return;
		}
		Fish start = mFound.random();
		BoatMoving boat = BoatMoving.create();
		boat.setPosition(start.getX(), getHeight());
		ArcadeState.lockFall++;
		start.setInAction(true);
		boat.setDestination(start, start, this, start.getX(), start.getY());
		addActor(boat);
	}

	/**
	 * Each gift opened this turn turns a plain fish into a line blast.
	 */
	@Override
	public void updateGift() {
		for (; mGiftsOpened > 0; --mGiftsOpened) {
			collectPlain();
			if (mFound.size > 0) {
				mFound.random().setType(MathUtils.random(1, 2));
			}
		}
	}

	// ------------------------------------------------------------------ bad guys

	/**
	 * Sharks and cuttlefish swim one cell left a turn and eat the fries from the left edge;
	 * defending sharks and torpedoes go one row down a turn and strike from the bottom row, and a
	 * torpedo that cannot go on blows up when its count runs out. A lost fish on the bottom row is
	 * home.
	 */
	private void moveBadGuys() {
		mFound.clear();
		for (int u = 0; u != Rules.U; ++u) {
			for (int v = 0; v != Rules.V; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && !fish.isMatched()) {
					mFound.add(fish);
				}
			}
		}
		for (Fish fish : mFound) {
			switch (fish.getType()) {
			case 25:
			case 53:
				if (!step(fish, -1, 0)) {
					fail(fish.getType() == 25 ? Failure.SHARK : Failure.CUTTLEFISH, fish);
				}
				break;
			case 23:
			case 24:
				if (!step(fish, 0, -1)) {
					fail(Failure.SHARK, fish);
				}
				break;
			case 35:
			case 36:
			case 37:
				fish.setExtra(fish.getExtra() - 1);
				int row = fish.v();
				if (row == 0) {
					fail(Failure.TORPEDO_EXPLOSION, fish);
				} else if (step(fish, 0, -1) && fish.v() == row && fish.getExtra() <= 0) {
					fail(Failure.TORPEDO_SELF_EXPLOSION, fish);
				}
				break;
			case 28:
				if (fish.v() == 0) {
					eliminate(fish, 0);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves a bad guy one cell, changing places with the fish there. False at the edge of the
	 * board.
	 */
	private boolean step(Fish fish, int du, int dv) {
		Cell from = fish.getCell();
		Cell to = mCells.cell(from.u() + du, from.v() + dv);
		if (to == null) {
			return false;
		}
		if (!to.isEnabled()) {
			return true;
		}
		Fish other = to.getFish();
		if (other != null && !other.movable()) {
			return true;
		}
		to.putFish(fish);
		fish.addAction(Actions.moveTo(to.getX(), to.getY(), VANISH));
		if (other != null) {
			from.putFish(other);
			other.addAction(Actions.moveTo(from.getX(), from.getY(), VANISH));
		}
		return true;
	}

	private void fail(Failure failure, Fish cause) {
		if (mFailure == Failure.NONE) {
			mFailure = failure;
			mFailureCause = cause;
		}
	}

	/**
	 * After a paid continue: the bad guy that struck goes, and play goes on.
	 */
	public void removeFailureCause() {
		if (mFailureCause != null) {
			fishAway(mFailureCause);
		}
		mFailure = Failure.NONE;
		mFailureCause = null;
		mState = State.OBSTACLES;
	}

	private void fishAway(Fish fish) {
		fish.setMatched(true);
		if (fish.getCell() != null && fish.getCell().getFish() == fish) {
			fish.getCell().clearFish();
		}
		fish.clearActions();
		fish.addAction(Actions.fadeOut(VANISH));
		discard(fish, VANISH);
	}
}
