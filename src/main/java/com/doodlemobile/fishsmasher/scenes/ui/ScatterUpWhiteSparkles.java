/*
 * Plays a staggered ring of a hundred white sparkles bursting out from the group's origin and
 * recycles the group through a shared pool. reset gives each sparkle a delayed fade and move
 * sequence. draw detects when none are left running, then removes the group and frees it, which
 * runs reset again for the next create.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class ScatterUpWhiteSparkles extends MyGroup implements Pool.Poolable{
	
	public static ScatterUpWhiteSparkles create() {
		return Pools.obtain(ScatterUpWhiteSparkles.class);
	}
	
	public static void free(ScatterUpWhiteSparkles scatterParticles) {
		Pools.free(scatterParticles);
	}
	
	public ScatterUpWhiteSparkles() {
		buildSparkles();
	}
	
	@Override
	public void reset() {
		Array<Actor> children = getChildren();
		float r = 100;
		float startAnkle = 0;
		float endAnkle = 360;
		// Angles span the full 360 degrees, so a hundred children sit 3.6 degrees apart.
		float rotationD = (endAnkle - startAnkle) / children.size;
		float moveRotation = startAnkle;
		float delay = 0;
		for (Actor actor:children) {
			actor.setPosition(0, 0);
			actor.setVisible(true);
			// Drops any actions left from an earlier run so each sparkle holds only the new
			// sequence.
			actor.clearActions();
			actor.addAction(Actions.sequence(
					Actions.delay(delay),
					Actions.fadeIn(0.1f),
					Actions.parallel(
							Actions.moveBy(MathUtils.cosDeg(moveRotation) * r, MathUtils.sinDeg(moveRotation) *r, 0.35f),
							Actions.fadeOut(0.35f)
							),
					Actions.visible(false)
					));
			moveRotation += rotationD;
			// Each sparkle starts 0.01 seconds after the previous one, so the last waits 0.99
			// seconds and finishes about 1.44 seconds in, after its 0.1 second fade in and 0.35
			// second move.
			delay+=0.01f;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Array<Actor> children = getChildren();
		boolean finished = true;
		for (Actor actor:children) {
			if (actor.getActions().size > 0) {
				finished = false;
				break;
			}
		}
		if (finished) {
			remove();
			free(this);
		}
	}
	
	private void buildSparkles() {
		final int sparkleNumber = 100;
		TextureRegion sparkles = GameSource.getInstance().levelUIAtlas.findRegion("complete_sparkleWhite");
		
		for (int i=0;i!=sparkleNumber;++i) {
			SimpleActor sparkle = new SimpleActor(sparkles);
			addActor(sparkle);
		}
		
		reset();
	}
}
