/*
 * The scissor slot of the prop bar: AbstractProp.create builds it for type 8, and its picture is
 * looked up by that same type.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The scissor
 */
public class PropScissor extends AbstractRealProp {

	public PropScissor() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_SCISSOR;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
