package com.doodlemobile.fishsmasher.states;

/**
 * The type of DoodleGame.farmState, which nothing sets.
 */
public class FarmState {
}
