package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.actions.RecycleActorAction;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * The warning that flashes over the board when a shark or a cuttlefish comes in; it goes by
 * itself.
 */
public class SharkAlarm extends SimpleActor {

	public static SharkAlarm create() {
		SharkAlarm alarm = Pools.obtain(SharkAlarm.class);
		alarm.setTextureRegion(GameSource.getInstance().gameUIAtlas.findRegion("sharkAlarm"));
		alarm.setPosition(0, 200);
		alarm.addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f))),
				Actions.action(RecycleActorAction.class)));
		return alarm;
	}
}
