/*
 * Animates a pooled boat sprite that sails to a point and then converts fish around a start cell.
 * setDestination queues a single action sequence on the boat: it moves, switches the start fish's
 * type, visits the eight neighbouring cells with a pause after each, and finally releases itself.
 * Each neighbour slot holds either a SwitchTypeAction, for a fish of type 0, or an empty
 * NoneAction. ArcadeState.lockFall is raised as switches are queued and lowered as they run and
 * when the boat is freed. Converted neighbours stay flagged in action until their switch runs.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class BoatMoving extends Actor implements Pool.Poolable {

	/**
	 * Looked up once per instance, so a pooled boat keeps it across reuse.
	 */
	private TextureRegion mBoatTextureRegion;

	
	/**
	 * Boats come from the libgdx pool. FreeBoatAction returns each one at the end of its sequence.
	 */
	public static BoatMoving create() {
		return Pools.obtain(BoatMoving.class);
	}

	public static void free(BoatMoving actor) {
		Pools.free(actor);
	}
	
	public BoatMoving() {
		mBoatTextureRegion = GameSource.getInstance().fishAtlas.findRegion("boat1");
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		// Resets the batch tint so colour left by earlier draws does not tint the boat.
		batch.setColor(1, 1, 1, 1);
		batch.draw(mBoatTextureRegion, x, y);
	}
	
	/**
	 * Refilled on each setDestination call. Actions.sequence adds the entries to its own action
	 * list, so refilling the array does not alter a sequence that is already queued.
	 */
	private Action[] switchToNetActions = new Action[16];
	public void setDestination( Fish boatFish, Fish startFish, Board board, float x, float y) {
		// Drops any sequence left from an earlier trip before queuing the new one.
		clearActions();
		// Held while the start fish's switch is pending. That SwitchTypeAction lowers it when it
		// runs.
		ArcadeState.lockFall ++;
		SwitchTypeAction switchAction = Pools.obtain(SwitchTypeAction.class);
		switchAction.mFish = startFish;
		switchAction.mSwitchType = 16;
		
		// u and v are used as row and column. Each neighbour is addressed by an offset of one, and
		// each slot is followed by a 0.2 s delay.
		int raw = startFish.u();
		int col = startFish.v();
		
		// net the eight neighbours one after another, clockwise
		switchToNetActions[0] = createSwitchToNetAction( board, raw-1, col-1 );
		switchToNetActions[1] = createDelayAction();
		
		switchToNetActions[2] = createSwitchToNetAction( board, raw-1, col );
		switchToNetActions[3] = createDelayAction();
		
		switchToNetActions[4] = createSwitchToNetAction( board, raw-1, col+1 );
		switchToNetActions[5] = createDelayAction();
	
		switchToNetActions[6] = createSwitchToNetAction( board, raw, col+1 );
		switchToNetActions[7] = createDelayAction();
		
		switchToNetActions[8] = createSwitchToNetAction( board, raw+1, col+1 );
		switchToNetActions[9] = createDelayAction();
		
		switchToNetActions[10] = createSwitchToNetAction( board, raw+1, col );
		switchToNetActions[11] = createDelayAction();
		
		switchToNetActions[12] = createSwitchToNetAction( board, raw+1, col-1 );
		switchToNetActions[13] = createDelayAction();
		
		switchToNetActions[14] = createSwitchToNetAction( board, raw, col-1 );
		switchToNetActions[15] = createDelayAction();
		
		
		// Actions.action also takes this from the pool, so its fields must be set on each trip.
		FreeBoatAction freeBoatAction = Actions.action(FreeBoatAction.class);
		freeBoatAction.mBoatMoving = this;
		freeBoatAction.mFrom = boatFish;
		
		// Timing: 0.8 s of travel, then the start switch, then 8 slots × 0.2 s = 1.6 s, so the
		// boat is freed about 2.4 s after setDestination.
		Action action =  Actions.sequence(
				Actions.moveTo(x, y, 0.8f),
				switchAction, 
				Actions.sequence(switchToNetActions),
				freeBoatAction
				);
		addAction(action);
	}

	private Action createDelayAction() {
		return Actions.delay(0.2f);
	}

	/**
	 * Returns a switch to type 18 only when the cell exists and holds a type-0 fish. That fish is
	 * flagged in action and lockFall is raised until the switch runs. Every other case gets a
	 * NoneAction, so the sequence always has the same number of steps and the same timing.
	 */
	private Action createSwitchToNetAction(Board board, int raw, int col) {
		Action action = null;
		Cell cell = board.cell(raw, col);
		if (cell != null) {
			Fish hitFish = cell.getFish();
			if (hitFish != null ) {
				int type = hitFish.getType(); 
				if ( type == 0) {
					ArcadeState.lockFall ++;
					hitFish.setInAction(true);
					SwitchTypeAction switchAction = Pools.obtain(SwitchTypeAction.class);
					switchAction.mFish = hitFish;
					switchAction.mSwitchType = 18;
					action = switchAction;
				}
			}
		}
		
		if (action == null) {
			action = Pools.obtain(NoneAction.class);
		}
		return action;
	}
	
	
	
	/**
	 * An empty step that keeps a neighbour's place in the sequence when nothing there is
	 * converted.
	 */
	public static class NoneAction extends OnceAction {

		@Override
		public void act( ) {
			
		}
	}
	
	
	/**
	 * Each run undoes the lockFall raise and the in-action flag that were set when it was queued,
	 * and plays the net sound.
	 */
	public static class SwitchTypeAction extends OnceAction {
		private Fish mFish;
		private int mSwitchType;

		@Override
		public void act( ) {
			mFish.setType(mSwitchType);
			SoundSource.getInstance().playS_net_boat();
			ArcadeState.lockFall --;
			mFish.setInAction(false);
		}

		@Override
		public void reset() {
			mFish = null;
		}
	}
	
	/**
	 * The final step of a trip. It clears the boat fish's in-action flag, lowers lockFall,
	 * detaches the boat and returns it to the pool, so the boat must not be touched after this.
	 */
	public static class FreeBoatAction extends OnceAction {
		public BoatMoving mBoatMoving;
		public Fish mFrom;

		@Override
		public void act( ) {
			mFrom.setInAction(false);
			ArcadeState.lockFall --;
			mBoatMoving.remove();
			free(mBoatMoving);
		}

		/**
		 * Drops the references when the action goes back to the pool, so a pooled action does not
		 * hold an old boat or fish.
		 */
		@Override
		public void reset() {
			super.reset();
			mBoatMoving = null;
			mFrom = null;
		}
	}

	@Override
	public void reset() {
		
	}
}
