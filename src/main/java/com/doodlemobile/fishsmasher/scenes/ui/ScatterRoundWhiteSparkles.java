/*
 * Plays a burst of ten white sparkles flying outward in a circle from the group's origin, then
 * returns the group to a shared pool. reset arms each sparkle's fade and move actions. draw
 * removes and frees the group once every sparkle's actions are done, and freeing calls reset
 * again, so the next create gets a ready burst.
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

public class ScatterRoundWhiteSparkles extends MyGroup  implements Pool.Poolable {
	
	public static ScatterRoundWhiteSparkles create() {
		return Pools.obtain(ScatterRoundWhiteSparkles.class);
	}
	
	public static void free(ScatterRoundWhiteSparkles scatterParticles) {
		Pools.free(scatterParticles);
	}
	
	public ScatterRoundWhiteSparkles() {
		buildSparkles();
	}
	
	@Override
	public void reset() {
		Array<Actor> children = getChildren();
		float moveRotation = 0;
		// Sparkles are spread evenly round the circle: with ten children each step is 36 degrees.
		float rotationD = 360f / children.size;
		float r = 100;
		float moveTime = 0.1f;
		float f = moveTime / children.size;
		for (Actor actor:children) {
			actor.setPosition(0, 0);
			actor.setVisible(true);
			actor.addAction(Actions.sequence(
					Actions.fadeIn(0.1f),
					Actions.parallel(
							Actions.moveBy(MathUtils.cosDeg(moveRotation) * r, MathUtils.sinDeg(moveRotation) *r, 0.8f),
							Actions.fadeOut(0.8f)
							),
					Actions.visible(false)
					));
			moveRotation += rotationD;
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
		// A finished sequence action is removed from its actor, so empty action lists on all
		// children mean the burst has ended and every sparkle is hidden.
		if (finished) {
			remove();
			free(this);
		}
	}
	
	private void buildSparkles() {
		final int sparkleNumber = 10;
		TextureRegion sparkles = GameSource.getInstance().levelUIAtlas.findRegion("complete_sparkleWhite");
		
		for (int i=0;i!=sparkleNumber;++i) {
			SimpleActor sparkle = new SimpleActor(sparkles);
			addActor(sparkle);
		}
		
		reset();
	}
}
