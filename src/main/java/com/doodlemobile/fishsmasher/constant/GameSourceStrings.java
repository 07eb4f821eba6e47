package com.doodlemobile.fishsmasher.constant;

/**
 * Region names that are looked up by index.
 */
public class GameSourceStrings {

	/** The digits of levelUIAtlas, ordered 1 to 9, then 0. */
	public static final String[] levelExtras_level_num = {"levelNum1", "levelNum2", "levelNum3", "levelNum4",
			"levelNum5", "levelNum6", "levelNum7", "levelNum8", "levelNum9", "levelNum0"};

	/** The count-down digits of levelUIAtlas, ordered 1 to 9, then 0. */
	public static final String[] levelExtras_countDownNums = {"countDownNum1", "countDownNum2", "countDownNum3",
			"countDownNum4", "countDownNum5", "countDownNum6", "countDownNum7", "countDownNum8", "countDownNum9",
			"countDownNum0"};

	/** The pearl packs of levelUIAtlas, smallest first. */
	public static final String[] shop_perl = {"shop_perl1", "shop_perl2", "shop_perl3", "shop_perl4", "shop_perl5",
			"shop_perl6"};

	/** The shell packs of levelUIAtlas, smallest first. */
	public static final String[] shop_shell = {"shop_shell1", "shop_shell2", "shop_shell3", "shop_shell4",
			"shop_shell5", "shop_shell6"};

	/** The goal of each collect role of gameUIAtlas, at role - 1. */
	public static final String[] targetFish = new String[28];

	/** The moves panel of gameUIAtlas: 0 as a rule, 11 - moves left for the last 11 moves. */
	public static final String[] moveBG = new String[12];

	static {
		for (int i = 0; i != targetFish.length; ++i) {
			targetFish[i] = "targetFish" + (i + 1);
		}
		for (int i = 0; i != moveBG.length; ++i) {
			moveBG[i] = "moveBG" + i;
		}
	}
}
