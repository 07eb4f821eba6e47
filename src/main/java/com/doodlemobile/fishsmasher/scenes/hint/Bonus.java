/*
 * Bonus-level intro banner. onPerform refreshes the task summary, drops the group to y 350 while
 * fading it in after a 0.4 s delay that plays the start sound, holds it, fades it out and removes
 * it through run(). It also sends one pooled FloatingTarget per task target, starting at 2 s and
 * 0.1 s apart; each grows, then flies to the matching slot in Collects.rewardCompose.
 * TaskSituation picks one of three static Target arrays by ArcadeState.sRealTargetRoleNumber and
 * fills in each icon and count from ArcadeState.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.actions.RecycleActorAction;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Bonus extends Group implements Runnable {

	private StartSoundAction mStartSound;
	private TaskSituation mTaskSituation;

	public Bonus() {
		TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
		Image background = new Image(atlas.findRegion("goalsBG"));
		this.setSize(480, background.getHeight());
		UIUtils.setXInMiddle(background, this);
		addActor(background);

		Image title = new Image(atlas.findRegion("bonus"));
		title.setPosition((getWidth() - title.getWidth()) / 2,
				getHeight() - title.getHeight() - 20);
		addActor(title);

		// task situation
		mTaskSituation = new TaskSituation(480, getHeight());
		addActor(mTaskSituation);
		mTaskSituation.setPosition(36, 10);

		// init action
		mStartSound = new StartSoundAction();
	}

	public void onPerform() {
		// Detaching first lets a repeated onPerform restart cleanly before the group is added
		// again through addEffect.
		this.remove();

		mTaskSituation.update();

		// The width is 480, so INITIAL_X is 0; INITIAL_Y 800 starts the banner just above an
		// 800-high screen.
		final float INITIAL_X = (480 - getWidth()) / 2;
		final float INITIAL_Y = 800;

		this.clearActions();
		this.setPosition(INITIAL_X, INITIAL_Y);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		this.setColor(1, 1, 1, 0);

		float duration = 0.2f;
		float duringFallingDuration = 1.5f;
		float fadeOutDuration = 0.4f;

		Action finalAction = Actions.parallel(
				Actions.alpha(1.f, duration),
				Actions.moveTo(INITIAL_X, 70 + 280, duration));
		Action fadeOut = Actions.parallel(Actions.alpha(0.f, fadeOutDuration));

		// Timeline: the sound fires at 0.4 s, the drop and fade-in end at 0.6 s, the hold ends at
		// 2.1 s, the fade ends at 2.5 s, and then run() detaches the group.
		Action ac = Actions.sequence(Actions.delay(0.4f, mStartSound),
				finalAction, Actions.delay(duringFallingDuration), fadeOut,
				Actions.run(this));
		this.addAction(ac);

		GameStage.get().addEffect(this, 5);

		// add targets floating aciton
		TaskSituation.Target[] targets = mTaskSituation.mCurrentTarget;
		// Uses the first rewardCompose row whose length equals the target count; with 3 targets,
		// the first 3-element row is used. If no row matches, no floating targets are made.
		final Collects.AbCollect[][] collections = Collects.rewardCompose;
		Collects.AbCollect[] complexes = null;

		for (int i = 0; i != collections.length; ++i) {
			if (collections[i].length == targets.length) {
				complexes = collections[i];
				break;
			}
		}

		if (complexes != null) {
			// With 3 targets the delays are 2.0, 2.1 and 2.2 s, so the icons begin moving while
			// the banner is still fading out.
			float delay = 2.f;
			final float delta = 0.1f;
			for (int i = 0; i != targets.length; ++i) {
				TaskSituation.Target startT = targets[i];
				Collects.AbCollect endT = complexes[i];

				// Passes the coordinates of the Target and of the reward slot;
				// createFloatingTarget adds fixed offsets to both.
				createFloatingTarget(delay, startT.getX(),
						startT.getY(), endT.getX(), endT.getY(),
						startT.mTarget);
				
				delay += delta;
			}
		}
	}

	@Override
	public void run() {
		this.remove();
	}

	public static void createFloatingTarget(float delay, float startX,
			float startY, float endX, float endY,
			TextureRegion textureRegion) {
		// A pooled instance may carry state from its last use, so position, actions, visibility,
		// size, origin, scale and rotation are all reset below.
		final FloatingTarget ft = FloatingTarget.create();
		final float offsetX = 40f;
		final float offsetY = 285;
		// Example: the first of three targets sits at (65, 10), so the icon starts at (40+65,
		// 285+10) = (105, 295).
		ft.setPosition(offsetX + startX, offsetY + startY);
		ft.clearActions();
		ft.setVisible(false);
		ft.mTargetTextureRegion = textureRegion;

		ft.setSize(textureRegion.getRegionWidth(),
				textureRegion.getRegionHeight());
		ft.setOrigin(ft.getWidth() / 2, ft.getHeight() / 2);
		ft.setScale(1);
		ft.setRotation(0);
		
		float floatBigDuration = 0.2f;
		float floatSmallDuration = 0.2f;
		float floatDuration = 0.2f;
		
		
		final float FINAL_OFFSET_X = 26;
		final float FINAL_OFFSET_Y = 653;
		
		final float finalToX = FINAL_OFFSET_X + endX;
		// The destination is the reward slot position shifted by (26, 653).
		final float finalToY = FINAL_OFFSET_Y + endY;

		// The icon waits for delay, appears, scales to 1.3 and then 1.1 over 0.2 s each, moves to
		// the slot in 0.2 s, and ends with a RecycleActorAction step.
		ft.addAction(Actions.sequence(Actions.delay(delay),
				Actions.visible(true),
				Actions.sequence(Actions.scaleTo(1.3f, 1.3f, floatBigDuration),
						Actions.scaleTo(1.1f, 1.1f, floatSmallDuration)),
				Actions.moveTo(finalToX, finalToY, floatDuration), Actions.action(RecycleActorAction.class)));

		GameStage.get().addEffect(ft, 5);
	}

	private class StartSoundAction extends OnceAction {

		@Override
		public void act() {
			SoundSource.getInstance().playS_startMenu();
		}

	}

	public static class TaskSituation extends MyGroup {
		/**
		 * These arrays are static, so every TaskSituation shares the same Target actors; adding
		 * one to a TaskSituation detaches it from any TaskSituation that held it before.
		 */
		public static final Target[] sTwoTargets = { new Target(120, 10),
				new Target(220, 10) };
		public static final Target[] sThreeTargets = { new Target(65, 10),
				new Target(165, 10), new Target(265, 10) };
		public static final Target[] sFourTargets = { new Target(35, 10),
				new Target(125, 10), new Target(215, 10), new Target(305, 10) };

		public Target[] mCurrentTarget;

		public TaskSituation(float width, float height) {
			this.setSize(width, height);
		}

		public void update() {
			// Clears the targets added last time before adding the new set.
			this.clear();

			Target[] targets = null;

			// The value must be 2, 3 or 4; any other value leaves targets null, and the loop below
			// then throws a NullPointerException.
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
			
			mCurrentTarget = targets;

			for (int i = 0; i != targets.length; ++i) {
				Target t = targets[i];
				// sCollectTypes and sCollectTaskNumber need at least as many entries as there are
				// targets, read by the same index.
				t.setRole(ArcadeState.sCollectTypes[i]);
				t.setSituation(ArcadeState.sCollectTaskNumber[i]);
				
				addActor(t);
			}
		}

		private static class Target extends Group {

			private Label mNumber;
			private TextureRegion mTarget;
			private int mTaskNumber;

			public Target(float x, float y) {
				BitmapFont bitmapFont = GameSource.getInstance().fontScore;
				Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont,
						Collects.unCompletedColor);
				mNumber = new Label("", labelStyle);
				mNumber.setSize(72, 39);
				// centered
				mNumber.setAlignment(Align.center);
				mNumber.setPosition(0, 0);
				mNumber.setFontScale(0.6f);
				addActor(mNumber);

				setPosition(x, y);
				// With transform off, the group draws in its parent's coordinates, which is why
				// draw adds getX and getY to the icon position itself.
				setTransform(false);
				setWidth(72);
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);

				float x = getX();
				float y = getY();

				if (mTarget != null) {
					// Centres the icon over the 72-wide slot and places it 45 px up, just above
					// the 39-high number label.
					x += (getWidth() - mTarget.getRegionWidth()) / 2;
					batch.draw(mTarget, x, 45 + y);
				}
			}

			public void setRole(int role) {
				TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
				// Roles are 1-based: role 1 reads targetFish[0].
				mTarget = gameUIAtlas
						.findRegion(GameSourceStrings.targetFish[role - 1]);
			}

			private void updateText() {
				mNumber.setText(mTaskNumber + "");
			}

			public void setSituation(int number) {
				mTaskNumber = number;
				updateText();
			}

		}
	}

	public static class FloatingTarget extends Actor {
		private TextureRegion mTargetTextureRegion;
		
		public static FloatingTarget create() {
			// Pools.obtain hands back a freed instance if one exists, otherwise a new one; this is
			// why callers must reset its state.
			return Pools.obtain(FloatingTarget.class);
		}

		public static void free(FloatingTarget floatingTarget) {
			Pools.free(floatingTarget);
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Forces an opaque white tint, so neither the actor's colour nor parentAlpha affects
			// the icon.
			batch.setColor(1, 1, 1, 1);
			if (mTargetTextureRegion != null) {
				float x = getX();
				float y = getY();

				// The rotation argument is fixed at 0, so only position, origin, size and scale
				// change how the icon is drawn.
				batch.draw(mTargetTextureRegion, x, y, getOriginX(),
						getOriginY(), getWidth(), getHeight(), getScaleX(),
						getScaleY(), 0);
				
			}
		}

	}

}
