package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.actions.RecycleActorAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Two fish in love meet: they kiss, leave the board together as one collected pair, and the board
 * goes on.
 */
public class KissingFish extends SimpleActor {

	private Fish mRed;
	private Fish mBlue;

	public static KissingFish create() {
		KissingFish kissingFish = Pools.obtain(KissingFish.class);
		kissingFish.setTextureRegion(GameSource.getInstance().fishAtlas.findRegion("kissingFish"));
		return kissingFish;
	}

	public void setPair(Fish red, Fish blue) {
		mRed = red;
		mBlue = blue;
		setScale(0);
		setOrigin(getWidth() / 2, getHeight() / 2);
		addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.4f), Actions.scaleTo(1, 1, 0.2f), Actions.delay(0.4f),
				Actions.action(Kiss.class), Actions.fadeOut(0.3f), Actions.action(RecycleActorAction.class)));
	}

	@Override
	public void reset() {
		super.reset();
		mRed = null;
		mBlue = null;
	}

	/**
	 * The pair leaves the board, counts once to the goal, and the board may fall again.
	 */
	public static class Kiss extends OnceAction {

		@Override
		public void act() {
			KissingFish kissingFish = (KissingFish) actor;
			Board board = kissingFish.mRed.getBoard();
			GameStage.get().collect(Board.ROLE_KISSING, 0, kissingFish.mRed);
			kissingFish.mBlue.setInAction(false);
			board.smash(kissingFish.mRed);
			board.smash(kissingFish.mBlue);
			ArcadeState.lockFall--;
		}
	}
}
