/*
 * Adds celebration effects to the star row for the stars a player earned. The constructor builds
 * three rotating background sparkles, drawn behind the existing children, and three burst emitters
 * drawn on top, one for each star slot. setStarAchieved first stops and hides every effect. It
 * then schedules each earned star's pop-in, star sound and emitter burst with a growing delay, and
 * after those the background sparkles. Emitter owns sixteen small sparkles that fly outward in a
 * ring and two four-point sparkles that loop.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.ui.FourAnkleSparkle;
import com.doodlemobile.fishsmasher.scenes.ui.LittleSparkle;
import com.doodlemobile.fishsmasher.scenes.ui.WanderingSparkle;
import com.doodlemobile.fishsmasher.utils.Point;

public class CompleteStars extends Stars {
	private static final Point[] sSparklePosition = {new Point(-115, -115), new Point(-20, -100),
			new Point(70, -115)};
	
	private static final Point[] sEmitterPosition = {new Point(31, 35), new Point(127, 55),
			new Point(225, 35)};
	
	private WanderingSparkle[] mSparkleBGs;
	private Emitter[] mEmitter;
	
	public CompleteStars() {
		super();
		
		mSparkleBGs = new WanderingSparkle[3];
		
		for (int i = 0; i != mSparkleBGs.length; i++) {
			WanderingSparkle sparkleBG = new WanderingSparkle();
			mSparkleBGs[i] = sparkleBG;
			sparkleBG.setPosition(sSparklePosition[i].x, sSparklePosition[i].y);
			sparkleBG.setOrigin(sparkleBG.getWidth() / 2, sparkleBG.getHeight() / 2);
			// Index 0 places each sparkle beneath every child already in the group, so it draws
			// behind the stars.
			addActorAt(0, sparkleBG);
		}
		
		mEmitter = new Emitter[3];
		
		for (int i = 0; i != mEmitter.length; i++) {
			Emitter emit = new Emitter();
			mEmitter[i] = emit;
			emit.setPosition(sEmitterPosition[i].x,sEmitterPosition[i].y);		
			emit.setOrigin(emit.getWidth() / 2, emit.getHeight() / 2);
			addActor(emit);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * starNumbers indexes the three-element effect arrays, so it must lie in 0..3. The delays
	 * chain across both loops: with three stars, the stars and bursts start at 0.5, 0.7 and 0.9
	 * seconds and the sparkles at 1.1, 1.3 and 1.5.
	 */
	@Override
	public void setStarAchieved(int starNumbers, boolean begin) {
		super.setStarAchieved(starNumbers, begin);
		
		float delay = 0.5f;
		
		// Every effect is stopped and hidden first, so a repeated call starts clean instead of
		// stacking actions.
		for (int i = 0; i != mEmitter.length; i++) {
			mEmitter[i].setVisible(false);
			mEmitter[i].clearActions();
		}
		
		for (int i = 0; i != mSparkleBGs.length; i++) {
			WanderingSparkle sparkleBG = mSparkleBGs[i];
			sparkleBG.setVisible(false);
			sparkleBG.clearActions();
			sparkleBG.setRotation(0);
		}
		
		for (int i = 0; i != starNumbers; i++) {
			Star star = mStars[i];
			star.clearActions();
			star.addAction(Actions.sequence(Actions.delay(delay), 
					Actions.action(PlayAchieveStarSoundAction.class), Actions.scaleTo(1, 1, 0.2f)));
			
			// reset has to run before emit, because it clears the old actions and returns the
			// small sparkles to the emitter's origin.
			mEmitter[i].reset();
			mEmitter[i].emit(delay);
			mEmitter[i].addAction(Actions.sequence(Actions.delay(delay), 
					Actions.action(PlayAchieveStarSoundAction.class), Actions.visible(true)));
			
			delay += 0.2f;
		}
		
		for (int i = 0; i != starNumbers; i++) {
			WanderingSparkle sparkleBG = mSparkleBGs[i];
			sparkleBG.setVisible(true);
			sparkleBG.setColor(1, 1, 1, 0);
			sparkleBG.clearActions();
			sparkleBG.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.3f),
					Actions.fadeOut(0.3f)));
			
			// This is a separate action, so the endless spin runs alongside the fade sequence and
			// continues after the fade ends.
			sparkleBG.addAction(Actions.forever(Actions.rotateBy(-200, 0.5f)));
			
			delay += 0.2f;
		}
	}
	
	/**
	 * Calling reset and then emit replays one burst. The wandering sparkles keep their endless
	 * loops, and reset only makes them transparent.
	 */
	private static class Emitter extends Group {
		private Array<Actor> mEmitters = new Array<Actor>();
		private Array<Actor> mWanderingSparkles = new Array<Actor>();
		
		public Emitter() {
			{
				int size = 16;
				for (int i = 0; i != size; i++) {
					int type = i % 4;
					LittleSparkle littleSparkle = new LittleSparkle(type);
					littleSparkle.setColor(1, 1, 1, 0);
					addActor(littleSparkle);
					mEmitters.add(littleSparkle);
				}
			}
			
			{
				int wanderingSparkleSize = 2;				
				// The start delay is random in 0.6..1.0 seconds, and the second sparkle waits 0.2
				// seconds longer, so the two blink out of step.
				float delay = MathUtils.random(0.4f) + 0.6f;
				for (int i = 0; i != wanderingSparkleSize; i++) {
					FourAnkleSparkle ankleSparkle = new FourAnkleSparkle();
					ankleSparkle.setPosition(MathUtils.random(-20, 10), MathUtils.random(-20, 10));
					ankleSparkle.setOrigin(ankleSparkle.getWidth() / 2, ankleSparkle.getHeight() / 2);
					ankleSparkle.setColor(1, 1, 1, 0);
					
					ankleSparkle.addAction(Actions.forever(Actions.sequence(
							Actions.delay(delay),
							Actions.parallel(Actions.rotateBy(100, 0.4f), Actions.fadeIn(0.4f)),
							Actions.parallel(Actions.rotateBy(100, 0.4f), Actions.fadeOut(0.4f))
							)));
					addActor(ankleSparkle);
					mWanderingSparkles.add(ankleSparkle);
					
					delay += 0.2f;
				}
			}
		}
		
		public void emit(float delay) {
			float moveRotation = 0;
			// Spaces the sparkles evenly on a circle. With 16 sparkles the step is 22.5 degrees,
			// so the fifth sparkle (at 90 degrees) moves by (0, 200) over 0.8 seconds and is then
			// hidden.
			float rotationD = 360.0f / mEmitters.size;
			float r = 200;
			for (Actor actor : mEmitters) {
				actor.setPosition(0, 0);
				actor.clearActions();
				actor.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.1f),
						Actions.parallel(Actions.moveBy(MathUtils.cosDeg(moveRotation) * r, 
								MathUtils.sinDeg(moveRotation) * r, 0.8f)),
								Actions.visible(false)
						));
				
				moveRotation += rotationD;
			}
		}
		
		public void reset() {
			for (Actor actor : mEmitters) {
				actor.setPosition(0, 0);
				actor.setColor(1, 1, 1, 0);
				actor.setVisible(true);
				actor.clearActions();
			}
			
			for (Actor actor : mWanderingSparkles) {
				actor.setColor(1, 1, 1, 0);
			}
		}
	}
	
	/**
	 * Actions.action creates this from the libGDX pool, which is why it is a public static class
	 * with a no-argument constructor.
	 */
	public static class PlayAchieveStarSoundAction extends OnceAction {
		@Override
		public void act() {
			SoundSource.getInstance().playS_star();
		}
	}
}
