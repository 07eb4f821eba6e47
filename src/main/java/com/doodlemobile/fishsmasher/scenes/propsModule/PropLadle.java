/*
 * The fishing net slot of the prop bar: AbstractProp.create builds it for type 2,
 * PROP_TYPE_FISHINGNET, and its picture is looked up by that type.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The fishing net
 */
public class PropLadle extends AbstractRealProp {

	public PropLadle() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_FISHINGNET;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
