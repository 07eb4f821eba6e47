package com.doodlemobile.fishsmasher.scenes.hint;

import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * "Bonus time": every goal is reached and the moves left turn into blasts.
 */
public class BonusTime extends CommonBanner {

	public BonusTime() {
		super(GameSource.getInstance().gameUIAtlas.findRegion("bonusTime"));
	}
}
