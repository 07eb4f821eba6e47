/*
 * Adds no behaviour, so matches resolve entirely through inherited Match logic.
 */
package com.doodlemobile.fishsmasher.rules;

public class MatchNormal extends Match {
	@Deprecated
	public MatchNormal() {}
}
