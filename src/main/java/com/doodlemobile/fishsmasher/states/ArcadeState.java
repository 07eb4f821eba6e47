package com.doodlemobile.fishsmasher.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.platform.FishSmasherGameCounts;

/**
 * The state of the level being played, and the player's lives.
 */
public class ArcadeState {

	public static int level = 1;
	public static Rules.Mode mode = Rules.Mode.Classic;
	public static int obstacles;
	public static int score;
	public static int stars;
	public static int remainingMoves;
	/** While above 0 the board waits for a scripted animation: nothing falls or matches. */
	public static int lockFall;
	/** Set once every goal is reached: no more bad guys come. */
	public static boolean achieve;

	/** How many goals the level has, 2 to 4; the arrays below are indexed alike. */
	public static int sRealTargetRoleNumber;
	public static int[] sCollectTypes = new int[4];
	public static int[] sCollectTaskNumber = new int[4];
	public static int[] sAccomplishedCollectNumber = new int[4];
	/** The scores of one, two and three stars. */
	public static int[] sStarScores = new int[3];

	public static int remainingLives;
	public static long futuretime;

	/**
	 * Makes the level the current one, ready to play from its start.
	 */
	public static void setLevel(int level) {
		ArcadeState.level = level;
		ProxyRules.load(level);
		mode = Rules.Arcade.getLevelMode(level);
		obstacles = Rules.Arcade.getObstacles(level);
		remainingMoves = Rules.Arcade.getMoves(level);
		score = 0;
		stars = 0;
		lockFall = 0;
		achieve = false;
		int[] types = ProxyRules.getCollectTypes();
		int[] numbers = ProxyRules.getCollectNumbers();
		sRealTargetRoleNumber = types.length;
		for (int i = 0; i != sCollectTypes.length; ++i) {
			sCollectTypes[i] = i < types.length ? types[i] : 0;
			sCollectTaskNumber[i] = i < numbers.length ? numbers[i] : 0;
			sAccomplishedCollectNumber[i] = 0;
		}
		sStarScores = ProxyRules.getStarScores();
		MoveRecord.getInstance().reset();
	}

	/**
	 * Counts n collected fish of the role to its goal; the score is the caller's to add.
	 */
	public static void updateAchieve(int role, int multiplyNumber, int score) {
		for (int i = 0; i != sRealTargetRoleNumber; ++i) {
			if (sCollectTypes[i] == role) {
				sAccomplishedCollectNumber[i] += multiplyNumber;
				return;
			}
		}
	}

	/**
	 * The result of the round, from the pool: the caller frees it.
	 */
	public static PlayerLevelData save() {
		PlayerLevelData data = PlayerLevelData.create();
		data.mLevel = level;
		data.mScore = score;
		data.mStar = stars;
		data.mUnLocked = true;
		data.mLastPlayTime = System.currentTimeMillis();
		return data;
	}

	public static void log(boolean win) {
		FishSmasherGameCounts.logLevel(win ? "levelWinCounts" : "levelFailCounts", level);
	}

	/**
	 * The moves made in the level.
	 */
	public static class MoveRecord {

		private static final MoveRecord INSTANCE = new MoveRecord();

		private int mMoves;

		public static MoveRecord getInstance() {
			return INSTANCE;
		}

		public void increment() {
			mMoves++;
		}

		void reset() {
			mMoves = 0;
		}

		/** Whether n moves have been made. */
		public boolean pastCondition(int n) {
			return mMoves >= n;
		}
	}

	/**
	 * How often each level has been failed since it was last won.
	 */
	public static class ArcadeRecord {

		private static final String PREFERENCES = "arcadeRecord";

		public static void recordFailure(int level) {
			Preferences preferences = Gdx.app.getPreferences(PREFERENCES);
			preferences.putInteger(key(level), preferences.getInteger(key(level), 0) + 1);
			preferences.flush();
		}

		public static void clearRecord(int level) {
			Preferences preferences = Gdx.app.getPreferences(PREFERENCES);
			preferences.remove(key(level));
			preferences.flush();
		}

		public static int getFailure(int level) {
			return Gdx.app.getPreferences(PREFERENCES).getInteger(key(level), 0);
		}

		private static String key(int level) {
			return "failure" + level;
		}
	}
}
