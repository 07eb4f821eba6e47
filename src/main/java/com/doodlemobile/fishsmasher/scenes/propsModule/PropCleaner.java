/*
 * The cleaner slot of the prop bar: AbstractProp.create builds it for type 9, and its picture is
 * looked up by that same type.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The cleaner
 */
public class PropCleaner extends AbstractRealProp {

	public PropCleaner() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_CLEANER;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
