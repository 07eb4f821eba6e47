/*
 * Plays short-lived flying fish sprites over the board. Each method takes an EffectActor from the
 * pool, sets its sprite by role, scripts its scale and motion with scene2d actions and adds it to
 * this group. The actor removes itself and returns to the pool once its actions run out. The Fish
 * and Cell variants fly a Physics-driven parabola and keep ArcadeState.lockFall raised until the
 * sprite lands; each increment here is matched by one decrement in ChangeRole or PutPinkRole.
 * init() returns every child to the pool.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.physics.Physics;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.Point;

public class FloatingFishes extends MyGroup{
	
	public FloatingFishes(){
		
	}
	
	/**
	 * Places the sprite at (x, y), hidden until delay passes, and grows it to 1.2 over 0.2 s. It
	 * then flies to (destX, destY) in 0.3 s, shrinking to 0.5 during the first 0.2 s of that
	 * flight.
	 */
	public void moveToTarget(float delay, int role,float x,float y,float destX,float destY){
		
		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(role);
		effectActor.setPosition(x, y);
		// setRole has just sized the actor to its region, so this origin is its center and scaling
		// happens in place.
		effectActor.setOrigin(effectActor.getWidth() / 2, effectActor.getHeight() / 2);
		effectActor.setScale(1.f, 1.f);
		effectActor.setVisible(false);
		effectActor.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.visible(true),
				Actions.scaleTo(1.2f, 1.2f, 0.2f,Interpolation.sineOut),
				Actions.parallel(
						Actions.moveTo(destX, destY, 0.3f),
						Actions.scaleTo(0.5f, 0.5f, 0.2f,Interpolation.sineIn))
				));
		
		this.addActor(effectActor);
	}
	
	/**
	 * Frees each child to the pool before clearing the group; the pool's reset drops each actor's
	 * texture and pending actions.
	 */
	public void init() {
		
		Array<Actor> actors = this.getChildren();
		
		for (Actor actor : actors) {
			Pools.free(actor);
		}
		
		this.clearChildren();
	}

	/**
	 * Sends one role-4 sprite to each destination, all starting at (x, y). Here delay is the
	 * duration of the growth to 1.5, after which each sprite flies 0.3 s to its point.
	 */
	public void movefromObstacleBottle(float delay, float x, float y, Array<Point> destination) {
		int length = destination.size;
		for (int i = 0; i != length; i++ ){
			Point point = destination.get(i);
			EffectActor effectActor = EffectActor.create();
			effectActor.setRole(4);
			effectActor.setPosition(x, y);

			effectActor.addAction(Actions.sequence(
					Actions.scaleTo(1.5f, 1.5f, delay),
					Actions.parallel(
							Actions.moveTo(point.x, point.y, 0.3f),
							Actions.scaleTo(0.5f, 0.5f, 0.2f))
							));
			this.addActor(effectActor);
		}
	}
	
	public void movefromObstacleBottle(float delay, float x, float y, float destX, float destY, Fish target) {
		
		// Held until ChangeRole runs at the end of the flight.
		ArcadeState.lockFall++;
		
		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(4);
		effectActor.setPosition(x, y);
		
		float vH = 150;
		
		float s = x - destX;
		
		// Flight time comes from Physics.t of the horizontal offset at speed 150. Above 0.8 s the
		// time is capped, and the horizontal speed is recomputed from the offset and the capped
		// time.
		float t = Math.abs(Physics.t(s, vH));
		
		if (t > 0.8f) {
			t = 0.8f;
			vH = Math.abs(Physics.v(s, t));
		}
		
		// The target fish takes role 4 and is flagged as moving and as a target before the sprite
		// lands; ChangeRole completes the switch.
		target.stay(0.9f);
		target.setRole(4);
		target.setExtra(0);
		target.setTarget(true);
		target.setMoving(true);
		
		ParabolaAction parabolaAction = Actions.action(ParabolaAction.class);
		parabolaAction.totalTime = t;
		parabolaAction.x = x;
		parabolaAction.y = y;
		parabolaAction.mEffectActor = effectActor;
		parabolaAction.vH = destX > x ? vH : -vH;
		// -1500 is the vertical acceleration; ParabolaAction passes the same constant to
		// Physics.s, so change both together.
		parabolaAction.vV = Physics.startV(destY - y, t, -1500);;
		
		ChangeRole changeRole = Actions.action(ChangeRole.class);
		changeRole.fish = target;
		
		effectActor.addAction(Actions.sequence(
				Actions.parallel(
						Actions.sequence(Actions.scaleTo(1.5f, 1.5f, t / 2), Actions.scaleTo(1, 1, t / 2)),
						parabolaAction),
				changeRole));
		
		this.addActor(effectActor);
	}
	
	/**
	 * The last step of the Cell flight: it re-enables the cell, reveals the fish placed there at
	 * launch and releases the lockFall hold. With no target set it does nothing.
	 */
	public static class PutPinkRole extends OnceAction {

		private Cell target;
		
		@Override
		public void act() {
			if(target != null){
				target.enableMovable();
				Fish pinkFish = target.getFish();
				if(pinkFish!=null){
					pinkFish.setVisible(true);
				}
				ArcadeState.lockFall--;
			}
		}

		@Override
		public void reset() {
			super.reset();
			// Actions are pooled and reused, so the cell reference is dropped on reset.
			target = null;
		}
	}
	
	public void movefromObstacleBottle(float delay, float x, float y, float destX, float destY, Cell target) {
		ArcadeState.lockFall++;
		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(4);
		effectActor.setPosition(x, y);
		
		float vH = 150;
		
		float s = x - destX;
		
		float t = Math.abs(Physics.t(s, vH));
		
		if (t > 0.8f) {
			t = 0.8f;
			vH = Math.abs(Physics.v(s, t));
		}
		
		// The cell stays locked until PutPinkRole runs.
		target.disableMovable();;
		
		ParabolaAction parabolaAction = Actions.action(ParabolaAction.class);
		parabolaAction.totalTime = t;
		parabolaAction.x = x;
		parabolaAction.y = y;
		parabolaAction.mEffectActor = effectActor;
		parabolaAction.vH = destX > x ? vH : -vH;
		parabolaAction.vV = Physics.startV(destY - y, t, -1500);;
		
		PutPinkRole changeRole = Actions.action(PutPinkRole.class);
		changeRole.target = target;
		
		effectActor.addAction(Actions.sequence(
				Actions.parallel(
						Actions.sequence(Actions.scaleTo(1.5f, 1.5f, t / 2), Actions.scaleTo(1, 1, t / 2)),
						parabolaAction),
				changeRole));
		
		this.addActor(effectActor);
		// The role-4 fish is created and put into the cell at launch but kept hidden, so the board
		// holds it during the flight and PutPinkRole only has to show it.
		Fish pinkFish = target.getBoard().create(target.u(),target.v(), true);
		pinkFish.setType(0);
		pinkFish.setRole(4);
		pinkFish.setTarget(true);
		pinkFish.setVisible(false);
		pinkFish.setPosition(target.getX(), target.getY());
		target.putFish(pinkFish);
	}
	
	/**
	 * Sets the sprite at start plus Physics.s(vH, t) horizontally and Physics.s(vV, -1500, t)
	 * vertically for the elapsed time t. The outer class fills its fields after taking it from the
	 * action pool.
	 */
	public static class ParabolaAction extends Action {
		
		private float totalTime;
		private float consumeTime;
		private float x;
		private float y;
		private float vH;
		private float vV;
		
		private EffectActor mEffectActor;
		
		@Override
		public void reset() {
			// Only the elapsed time is cleared; each caller sets the other fields anew.
			consumeTime = 0;
			super.reset();
		}

		@Override
		public boolean act(float delta) {
			
			consumeTime += delta;
			
			float dx = Physics.s(vH, consumeTime);
			float dy = Physics.s(vV, -1500, consumeTime);
			
			mEffectActor.setPosition(x + dx, y + dy);
			
			// Ends on the first frame at or past totalTime, with that frame's position computed at
			// the overshooting time.
			return consumeTime >= totalTime;
		}
	}
	
	/**
	 * The last step of the Fish flight: it settles the fish as role 4 with no renderer, clears its
	 * moving and in-action flags and releases lockFall.
	 */
	public static class ChangeRole extends OnceAction {

		private Fish fish;
		
		@Override
		public void act() {
			if(fish != null) {
				fish.setRole(4);
				fish.setRenderer(null);
				fish.setMoving(false);
				fish.setInAction(false);
				ArcadeState.lockFall--;
			}
		}
		
		@Override
		public void reset() {
			super.reset();
			fish = null;
		}
	}
	
	public static class EffectActor extends Actor implements Pool.Poolable {
		
		private TextureRegion mTextureRegion;
		
		public EffectActor() {
			
		}
		
		public static EffectActor create() {
			return Pools.obtain(EffectActor.class);
		}
		
		public static void free(EffectActor effectActor) {
			
			Pools.free(effectActor);
		}
		
		/**
		 * Actions run first; once none remain, the actor detaches and returns to the pool. It
		 * therefore needs an action before its first act() or it vanishes at once.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			if(getActions().size <= 0) {
				this.remove();
				free(this);
			};
		}
		
		/**
		 * Applies the origin and scale; rotation is fixed at 0.
		 */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(mTextureRegion,
					x,  y,
					getOriginX(), getOriginY(),
					getWidth(),getHeight(),
					getScaleX(), getScaleY(), 0);
		}


		@Override
		public void reset() {
			mTextureRegion = null;
			clearActions();
		}
		
		/**
		 * Role 9 uses the "kissingFish" region, and other roles come from GameSource. The actor's
		 * size follows the region, so call this before anything that reads the size.
		 */
		public void setRole(int role) {
			if(role == 9) {
				mTextureRegion = GameSource.getInstance().fishAtlas.findRegion("kissingFish");
			}else {
				mTextureRegion = GameSource.getInstance().getFishTextureRegion(role);
			}
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}

	}
	
	/**
	 * Clears the in-action flag on mFish, which must be set before the action runs.
	 */
	public static class ChangeFishAction extends OnceAction {

		public Fish mFish;
		
		@Override
		public void act() {
			mFish.setInAction(false);
		}
	}
	
	
}
