/*
 * The fist slot of the prop bar: AbstractProp.create builds it for type 6, and its picture is
 * looked up by that same type.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The fist
 */
public class PropFist extends AbstractRealProp {

	public PropFist() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_FIST;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
