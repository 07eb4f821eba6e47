/*
 * Plays a reveal when a hidden bonus level unlocks. A CircleMask darkens the stage but leaves a
 * circle and a rectangle around the level visible, and a four-frame animation plays there
 * alongside a congratulation text and a guide fish. setLevel positions the hole, the animation and
 * the text, and hides the text and fish; call it before show. show queues a timeline: wait 1 s,
 * PlayAnimationAction starts the animation and reveals the text, wait 3.5 s, then EndAction
 * unlocks the LevelStage screen and closes the dialog. EndAction casts mContent to LevelStage, so
 * the content passed in must be one.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.CircleMask;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class OpenNewHiddenLevel extends AbstractContent {

	private CircleMask mCircleMask;
	private Rectangle[] mRectangles;
	private PlayAnimationAction mPlayAnimationAction = new PlayAnimationAction();
	private Animation mAnimation;
	/**
	 * Accumulated in act and reset to 0 by PlayAnimationAction, so the animation begins on its
	 * first frame.
	 */
	private float mStateTime;
	float x, y;
	private Label mDescription;
	/**
	 * Gates drawing of the animation; true only between PlayAnimationAction and EndAction or the
	 * next setLevel.
	 */
	private boolean begin = false;

	private Actor mGuideFish;
	private Action mEndAction = new EndAction();

	public OpenNewHiddenLevel(AbstractFishSmasherStage content,
			int backgroundType, boolean hasCloseButton) {
		super(content, backgroundType, hasCloseButton);
		initUI();
		showAd = false;
	}

	public OpenNewHiddenLevel(AbstractFishSmasherStage content) {
		// Uses background type 0 and no close button.
		this(content, 0, false);
	}

	@Override
	public void show() {
		super.show();

		// The text appears 1 s after show, and the dialog closes at about 4.5 s.
		addAction(Actions.sequence(Actions.delay(1), mPlayAnimationAction,
				Actions.delay(3.5f),
				mEndAction));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		mStateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Resets the batch to opaque white so the frame is drawn untinted; parentAlpha is not
		// applied to it.
		batch.setColor(1, 1, 1, 1);
		if (begin && mAnimation != null
				&& !mAnimation.isAnimationFinished(mStateTime)) {
			TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
			if (textureRegion != null)
				batch.draw(textureRegion, x, y);
		}

	}

	public void setLevel(float x, float y) {
		this.x = x;
		// The animation frame is drawn 17 above the given level position.
		this.y = y + 17;
		// The single rectangle is reused in place: it is 100 by 100, starting 15 to the left of x.
		Rectangle rectangle = mRectangles[0];
		rectangle.x = x - 15;
		rectangle.y = y;
		rectangle.width = 100;
		rectangle.height = 100;
		mCircleMask.setVisibleRects(mRectangles);
		// Visible circle of radius 50 centred on the level.
		mCircleMask.setVisibleCircle(new Circle(x, y, 50));
		mDescription.setPosition(100, y + 100);
		mDescription.setVisible(false);
		mDescription.setVisible(false);
		mGuideFish.setVisible(false);
		// Cleared so an earlier run's animation is not drawn before the new timeline starts it
		// again.
		begin = false;
	}

	@Override
	public String getDialogName() {
		return null;
	}

	private void initUI() {
		removeMask();
		mCircleMask = new CircleMask(0.7f);
		addActor(mCircleMask);
		mRectangles = new Rectangle[1];
		// Placeholder bounds until setLevel sets the real ones.
		mRectangles[0] = new Rectangle(20, 20, 30, 40);
		mCircleMask.setVisibleRects(mRectangles);

		// Four regions named hiddenLevelUp, at 0.2 s per frame.
		mAnimation = new Animation(0.2f, GameSource.fetchTextureRegions(
				GameSource.getInstance().levelUIAtlas, "hiddenLevelUp", 4));

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.WHITE);
		Label descriptionLabel = new Label(
				"Congratulations.\nBonus level unlocked.\nCollect more stars \nfor other mysterious levels.",
				labelStyle);
		descriptionLabel.setFontScale(0.6f);
		descriptionLabel.setPosition(100, 340);
		mDescription = descriptionLabel;
		addActor(descriptionLabel);

		SimpleActor decorate = new SimpleActor(GameSource.getInstance().gameUIAtlas
				.findRegion("guideFish"));
		addActor(decorate);
		// Right-aligns the fish so its right edge sits at x = 480.
		decorate.setPosition(480 - decorate.getWidth(), 200);
		mGuideFish = decorate;
	}

	private class PlayAnimationAction extends OnceAction {
		@Override
		public void act() {
			begin = true;
			mStateTime = 0;
			mDescription.setVisible(true);
			mGuideFish.setVisible(true);
		}
	}

	private class EndAction extends OnceAction {
		@Override
		public void act() {
			begin = false;
			LevelStage levelStage = (LevelStage) mContent;
			levelStage.unlockScreen();
			close();
		}
	}

}
