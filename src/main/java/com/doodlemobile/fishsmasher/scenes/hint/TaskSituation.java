/*
 * Shows one tile per collection target of the current arcade level, each with the target's
 * picture, a done or not-done badge and an accomplished/required count. update empties the group
 * and refills it from static ArcadeState arrays, choosing a preset row of 2, 3 or 4 tile positions
 * by the number of targets. The tiles are static and reused, so each update rewrites their role,
 * counts and colours.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class TaskSituation extends MyGroup {
	/**
	 * Preset tile positions, all at y 10, spaced 100 apart for two or three tiles and 90 apart for
	 * four; these arrays are shared by every TaskSituation.
	 */
	public static final Target[] sTwoTargets = { new Target(120, 10), new Target(220, 10), };

	public static final Target[] sThreeTargets = { new Target(65, 10), new Target(165, 10),
			new Target(265, 10), };

	public static final Target[] sFourTargets = { new Target(35, 10), new Target(125, 10), new Target(215, 10), new Target(305, 10), };

	public TaskSituation(float width, float height) {
		setSize(width, height);
	}

	public void update() {
		clear();
		Target[] targets = null;
		// The count must be 2, 3 or 4; any other value leaves targets null and the loop below
		// throws.
		switch (ArcadeState.sRealTargetRoleNumber) {
		case 2:
			targets = sTwoTargets;
			break;
		case 3:
			targets = sThreeTargets;
			break;
		case 4:
			targets = sFourTargets;
			break;
		}

		// Index i of sCollectTypes, sCollectTaskNumber and sAccomplishedCollectNumber all describe
		// the same tile, so each array needs at least as many entries as there are tiles.
		for (int i = 0; i != targets.length; ++i) {
			Target t = targets[i];
			t.setRole(ArcadeState.sCollectTypes[i]);
			t.setSituation(ArcadeState.sCollectTaskNumber[i],
					ArcadeState.sAccomplishedCollectNumber[i]);
			addActor(t);
		}
	}

	private static class Target extends Group {
		private TextureRegion mTarget;
		private TextureRegion mSituation;
		private int	mTaskNumber;
		private int	mAccomplishedNumber;
		private Label mNumber;

		/**
		 * Tiles are 72 wide; the count label fills a 72 by 39 centred box at y 40, between the
		 * badge at the bottom and the target image drawn from y 85.
		 */
		public Target(float x, float y) {
			BitmapFont fontLabel = GameSource.getInstance().fontScore;
			Label.LabelStyle style_label = new Label.LabelStyle(fontLabel,
					Collects.unCompletedColor);
			mNumber = new Label("", style_label);
			mNumber.setSize(72, 39);
			// 1: centered
			mNumber.setAlignment(Align.center);
			mNumber.setPosition(0, 40);
			mNumber.setFontScale(0.6f);

			addActor(mNumber);
			setPosition(x, y);
			setTransform(false);
			setWidth(72);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// The images are drawn at the group's own x and y plus offsets, centred across the 72
			// width: a 50-wide region lands at x + 11.
			float x = getX();
			float y = getY();
			if (mTarget != null) {
				float tx = x + (getWidth() - mTarget.getRegionWidth()) / 2;
				batch.draw(mTarget, tx, 85 + y);
			}
			if (mSituation != null) {
				float tx = x	+ (getWidth() - mSituation.getRegionWidth())/2;
				batch.draw(mSituation, tx, y);
			}
		}
		
		public void setRole(int role) {
			TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
			// Roles start at 1, so role 1 uses targetFish[0].
			mTarget = atlas.findRegion(GameSourceStrings.targetFish[role - 1]);
		}
		
		/**
		 * Changes only the text; the badge and colour keep their last state until setCompleted or
		 * setSituation runs.
		 */
		public void setTask(int number) {
			mTaskNumber = number;
			updateText();
		}
		
		private void updateText() {
			mNumber.setText(mAccomplishedNumber + "/" + mTaskNumber);
		}
		
		public void setAccomplishedNum(int number) {
			mAccomplishedNumber = number;
			updateText();
		}
		
		public void setCompleted(boolean completed) {
			TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
			if (completed) {
				mSituation = atlas.findRegion("accomplished");
				mNumber.setColor(Collects.completedColor);
			}
			else {
				mSituation = atlas.findRegion("unaccomplished");
				mNumber.setColor(Collects.unCompletedColor);
			}
		}
		
		public void setSituation(int taskNumber, int accomplishedNumber) {
			mTaskNumber = taskNumber;
			mAccomplishedNumber = accomplishedNumber;
			updateText();
			// A target counts as done once the accomplished count reaches the required one: 5
			// required with 5 done shows "5/5" with the accomplished badge, while 5 with 4 done
			// shows "4/5" unaccomplished.
			setCompleted(taskNumber <= accomplishedNumber);
		}
	}
}
