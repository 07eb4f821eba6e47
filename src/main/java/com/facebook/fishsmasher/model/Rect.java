/*
 * Plain float rectangle with a top-left origin, used for pixel placements in the atlas.
 */
package com.facebook.fishsmasher.model;

public class Rect {
	public float x;
	
	public float y;
	
	public float width;
	
	public float height;
}
