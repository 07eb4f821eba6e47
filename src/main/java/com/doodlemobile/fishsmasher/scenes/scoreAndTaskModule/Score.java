package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Score extends MyGroup {
	private TextureRegion mPlantTextureRegion;
	private Group mNumber;
	private int mScore = -1;

	public Score() {
		mPlantTextureRegion = GameSource.getInstance().gameUIAtlas.findRegion("processPlant");
		mNumber = new MyGroup();
		mNumber.setPosition(5, 72);
		addActor(mNumber);
	}

	/**
	 * Called on every draw; the digits are rebuilt only when the score changes. mScore starts at
	 * -1, so the first draw composes the score, 0 too.
	 */
	public void updateScore() {
		if (mScore != ArcadeState.score) {
			mScore = ArcadeState.score;
			composeNumber(ArcadeState.score);
		}
	}

	@Override
    public void draw(SpriteBatch batch, float parentAlpha) {
		updateScore();
		batch.setColor(1, 1, 1, 1);
		float x = getX();
		float y = getY();
		batch.draw(mPlantTextureRegion, x, y);
		super.draw(batch, parentAlpha);
	}

	/**
	 * Free the number's children and clear the number. ONLY called in
	 * composeNumber. If you have codes like <b>mNumber.clear()</b> outside this
	 * class, please check whether you need to free children or not.
	 */
	private void freeNumberChildren(Group number) {
		// Works on mNumber whatever group is passed in.
		Array<Actor> children = mNumber.getChildren();
		for (Actor actor : children) {
			if (actor instanceof SimpleActor) {
				// Each digit actor is handed to SimpleActor.free before clear drops it from the
				// group.
				SimpleActor.free((SimpleActor) actor);
			}
		}
		mNumber.clear();
	}

	private void composeNumber(int number) {
		freeNumberChildren(mNumber);

		String numStr = String.valueOf(number);
		char[] numChars = numStr.toCharArray();
		String num = "num";
		int x = 10, y = 10, dy = 2, dx = 12;
		
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
		
		// Each character picks the region "num" plus that character. Example: 305 gives num3,
		// num0, num5 at (10,10), (22,12), (34,14), a rising diagonal. A negative score would look
		// up "num-".
		for (int i = 0; i != numChars.length; ++i) {
			SimpleActor numActor = SimpleActor.create();
			numActor.setTextureRegion(textureAtlas.findRegion(num + numChars[i]));
			numActor.setPosition(x, y);
			x += dx;
			y += dy;

			mNumber.addActor(numActor);
		}
	}

}
