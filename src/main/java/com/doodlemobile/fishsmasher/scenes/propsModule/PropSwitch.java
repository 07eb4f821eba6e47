/*
 * A prop button of the switch type: it reports its type code, and its icon is looked up by that
 * code.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The free switch
 */
public class PropSwitch extends AbstractRealProp {

	public PropSwitch() {
		addListener(new PopUsePropListener());
	}

	@Override
	public int propType() {
		return PROP_TYPE_SWITCH;
	}

	@Override
	public TextureRegion getPropTextureRegion() {
		return getPropTextureRegion(propType());
	}
}
