/*
 * A centered dark-green label, scaled 0.65 in an 80 by 100 box, that shows the level number or the
 * bonus marker.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Level extends Label  {
	
	
	public Level() {
		super("", new Label.LabelStyle(
				GameSource.getInstance().fontScore,
				new Color(0.05078125f, 0.3828125f, 0.21484375f, 1)));
		setFontScale(0.65f);
		setAlignment(Align.center);
		setSize(80, 100);
	}
	
	/**
	 * Level 7, for example, shows "Lv 7".
	 */
	public void setLevel(int level) {
		setText("Lv " + level);
	}
	
	public void setBonusLevel() {
		setText("Bonus");
	}
}
