package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.math.MathUtils;

import java.util.Locale;

public class FishSmasherMathUtils {

	private static final int LARGE_PROBABILITY = 1 << 8;

	private static boolean sInGuideStage;

	/**
	 * An amount in the glyphs that LevelExtras draws: 1234 gives "1,234", 123456 "123K", 12345678
	 * "12.3M" and 1234567890 "1.2B".
	 */
	public static String currencyStr(int value) {
		if (value < 100000) {
			return String.format(Locale.US, "%,d", value);
		}
		if (value < 1000000) {
			return (value / 1000) + "K";
		}
		if (value < 1000000000) {
			return tenths(value / 100000) + "M";
		}
		return tenths(value / 100000000) + "B";
	}

	private static String tenths(int tenths) {
		return tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
	}

	public static void setInGuideStage(boolean inGuideStage) {
		sInGuideStage = inGuideStage;
	}

	public static boolean isInGuideStage() {
		return sInGuideStage;
	}

	/**
	 * bounds holds one more entry than values, rising from 0 to 1: values[i] is drawn with the
	 * probability bounds[i + 1] - bounds[i].
	 */
	public static int randomlySelect(int[] values, float[] bounds) {
		float r = MathUtils.random();
		for (int i = 0; i != values.length; ++i) {
			if (r < bounds[i + 1]) {
				return values[i];
			}
		}
		return values[values.length - 1];
	}

	/**
	 * A component of a level's fish: the role, with a flag for a large probability.
	 */
	public static int packComponentFish(boolean largeProbability, int role) {
		return largeProbability ? role | LARGE_PROBABILITY : role;
	}

	public static int getComponentFishRole(int data) {
		return data & ~LARGE_PROBABILITY;
	}

	public static boolean getComponentFishIsLargeProbability(int data) {
		return (data & LARGE_PROBABILITY) != 0;
	}
}
