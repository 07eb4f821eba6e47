package com.doodlemobile.fishsmasher.physics;

/**
 * Motion along one axis: s distance, v speed, t time, a acceleration.
 */
public final class Physics {

	private Physics() {
	}

	/** The time to cover s at speed v. */
	public static float t(float s, float v) {
		return s / v;
	}

	/** The speed that covers s in t. */
	public static float v(float s, float t) {
		return s / t;
	}

	/** The starting speed that covers s in t under a. */
	public static float startV(float s, float t, float a) {
		return (s - a * t * t / 2) / t;
	}

	/** The distance covered at speed v in t. */
	public static float s(float v, float t) {
		return v * t;
	}

	/** The distance covered in t from speed v0 under a. */
	public static float s(float v0, float a, float t) {
		return v0 * t + a * t * t / 2;
	}
}
