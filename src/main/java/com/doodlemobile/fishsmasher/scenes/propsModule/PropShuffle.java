/*
 * The shuffle slot of the prop bar: AbstractProp.create builds it for type 3, and its picture is
 * looked up by that same type.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The shuffle
 */
public class PropShuffle extends AbstractRealProp {

	public PropShuffle() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_SHUFFLE;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
