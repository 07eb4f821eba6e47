/*
 * Builds the game's bottom bar, 480 by 880: the row of props, the settings button and a decorative
 * fish in the right corner. init(level) is called per level to pick the fish's hat and load that
 * level's prop types from Rules.Arcade into Props. The prop-use calls are passed straight to
 * Props. The fish idles with a blink renderer, switches to a hit renderer when tapped, and returns
 * to blinking once the hit renderer reports it is finished.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;

public class BottomSection extends MyGroup {

    private GameStage mGameStage;
    private Board mBoard;

    private Props mProps;
    private Actor mSettingButton;

    private DecorateActor mDecorateActor;

    public BottomSection(GameStage gameScreen, Board board) {
        mGameStage = gameScreen;
        mBoard = board;

        initUI();
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
        mSettingButton = new SimpleButton(atlas, "settingDown", "settingUp");
        // Props receives the settings button so it can disable the button's touches while a prop
        // is being aimed.
        mProps = new Props(mBoard, mSettingButton);

        mDecorateActor = new DecorateActor();
        // Right-aligned: 480 minus the 91-wide actor puts it at x = 389.
        mDecorateActor.setPosition(480 - mDecorateActor.getWidth(), 0);

        addActor(mProps);
        addActor(mSettingButton);
        addActor(mDecorateActor);

        setSize(480, 880);

        addListeners();
    }

    /**
     * Must run for each new level before play, since it sets both the hat and the prop row for
     * that level.
     */
    public void init(int gameLevel) {
        mDecorateActor.update(gameLevel);
        mProps.init(Rules.Arcade.getGamePropTypes(gameLevel));
    }

    public void preUseProp(int type) {
        mProps.preUseProp(type);
    }

    public boolean cancelUseProp() {
        return mProps.cancel();
    }

    public void useProp() {
        mProps.useProp();
    }

    private void addListeners() {
        mSettingButton.addListener(new FishSmasherClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The settings dialog is not opened while a prop is being aimed.
                if (! AbstractProp.propSelectMode) {
                    mGameStage.showSetting();
                }
                super.clicked(event, x, y);
            }
        });
    }

    private static class DecorateActor extends Actor {

        private TextureRegion mHatTextureRegion;

        private AbstractDecorateRenderer mBlinkRenderer;
        private AbstractDecorateRenderer mHintRenderer;
        /**
         * The renderer drawn each frame; it always points at either mBlinkRenderer or
         * mHintRenderer.
         */
        private AbstractDecorateRenderer mRenderer;

        public DecorateActor() {
            setSize(91, 120);

            mHintRenderer = new HitRenderer();
            mBlinkRenderer = new BlinkRenderer();

            mBlinkRenderer.setActor(this);
            mHintRenderer.setActor(this);

            mRenderer = mBlinkRenderer;

            addListener(new FishSmasherClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Switching and then resetting restarts the hit animation from zero, even when
                    // a tap arrives while it is already playing.
                    mRenderer = mHintRenderer;

                    mRenderer.reset();

                    SoundSource.getInstance().playS_home_fish();
                }
            });

        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {

            mRenderer.draw(batch);

            // The hit renderer draws one last frame and is swapped out right after, with a fresh
            // random pause for the blink.
            if (mRenderer == mHintRenderer && mRenderer.isFinished()) {
                mRenderer = mBlinkRenderer;
                mRenderer.reset();
            }

            // The hat is drawn after the body so it sits on top, offset 5 left and 65 up from the
            // actor.
            if (mHatTextureRegion != null)
                batch.draw(mHatTextureRegion, getX() - 5, getY() + 65);
        }

        /**
         * Maps the level to a hat in steps of 20: levels up to 20 give "hat1", 21 to 40 "hat2",
         * and so on; 121 to 160 both give "hat7". A level above 160 matches no branch, so index
         * keeps its start value and the result is "hat1". For example level 45 gives "hat3".
         */
        public void update(int level) {
            String targetName = "hat";
            int index = 1;
            if (level <= 20)
                index = 1;
            else if (level <= 40)
                index = 2;
            else if (level <= 60)
                index = 3;
            else if (level <= 80)
                index = 4;
            else if (level <= 100)
                index = 5;
            else if (level <= 120)
                index = 6;
            else if (level <= 140)
                index = 7;
            else if (level <= 160)
                index = 7;

            targetName += index;

            mHatTextureRegion = GameSource.getInstance().gameUIAtlas.findRegion(targetName);
        }

    }

    /**
     * Default renderer: draws nothing, has nothing to reset and reports itself finished at once.
     */
    private static class AbstractDecorateRenderer {
        protected Actor mActor;

        public void setActor(Actor actor) {
            mActor = actor;
        }

        public void draw(SpriteBatch batch) {

        }

        public void reset() {

        }

        public boolean isFinished() {
            return true;
        }
    }

    private static class BlinkRenderer extends AbstractDecorateRenderer {

        private TextureRegion mPinkBodyTextureRegion;
        private Animation mAnimation;
        /**
         * MathUtils.random(int, int) includes both ends, so the pause is a whole number from 4 to
         * 10.
         */
        private float mGap = MathUtils.random(4, 10);
        private float mConsumeGap = 0;
        private float mStateTime;

        public BlinkRenderer() {
            TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;

            mPinkBodyTextureRegion = textureAtlas.findRegion("gameDecorateFishBody");

            TextureRegion[] pinkblink = GameSource.fetchTextureRegions(textureAtlas, "gameDecorateFishBlink", 6);
            mAnimation = new Animation(0.1f, pinkblink);
            mAnimation.setPlayMode(2);

            mStateTime = 0;
        }

        @Override
        public void draw(SpriteBatch batch) {

            float x = mActor.getX(),
                    y = mActor.getY();

            batch.setColor(1, 1, 1, 1);
            // Time is taken from the frame delta in draw, not from act, so the animation advances
            // only while the actor is drawn.
            float deltaTime = Gdx.graphics.getDeltaTime();
            batch.draw(mPinkBodyTextureRegion, x, y);
            // During the pause mStateTime stays 0, so the first blink frame is held over the body.
            TextureRegion keyFrame = mAnimation.getKeyFrame(mStateTime);
            batch.draw(keyFrame, x - 6, y + 24);

            // blink only after a random pause of 4 to 10 seconds
            mConsumeGap += deltaTime;
            if (mConsumeGap > mGap) {
                mStateTime += deltaTime;
                // After one full blink the timer, the pause count and the random pause all
                // restart, so blinks come at irregular intervals.
                if (mAnimation.isAnimationFinished(mStateTime)) {
                    mStateTime = 0;
                    mConsumeGap = 0;
                    mGap = MathUtils.random(4, 10);
                }
            }
        }

        @Override
        public void reset() {
            // Also restarts the pause, so after a hit the fish waits a new 4 to 10 seconds before
            // blinking.
            mStateTime = 0;
            mConsumeGap = 0;
            mGap = MathUtils.random(4, 10);
        }
    }

    private static class HitRenderer extends AbstractDecorateRenderer {

        private static final float XGAP = 150;
        private static final float DURATION = 0.5f;
        private static final float ENDDURATION = DURATION + 1.4f;

        private float mConsumeTime = 0;

        private TextureRegion mPinkBodyTextureRegion;
        private TextureRegion mDoubleHitBlinkTextureRegion;
        private TextureRegion mDoubleHitWingTextureRegion;

        public HitRenderer() {
            super();
            TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;

            mPinkBodyTextureRegion = textureAtlas.findRegion("gameDecorateFishBody");
            mDoubleHitBlinkTextureRegion = textureAtlas.findRegion("doubleHitBlink");
            mDoubleHitWingTextureRegion = textureAtlas.findRegion("doubleHitWing");
        }

        @Override
        public void draw(SpriteBatch batch) {
            float x = mActor.getX();
            float y = mActor.getY();
            batch.setColor(1, 1, 1, 1);

            float deltaTime = Gdx.graphics.getDeltaTime();
            mConsumeTime += deltaTime;
            float consumePercent = mConsumeTime / DURATION;
            float consumeAngle = -45 + consumePercent * 45;
            consumeAngle = -consumeAngle;
            float wingWidth = mDoubleHitWingTextureRegion.getRegionWidth();
            float wingHeight = mDoubleHitWingTextureRegion.getRegionHeight();

            float targetX = x;
            if (mConsumeTime > ENDDURATION) {
                targetX -= XGAP * (consumePercent - 0.3f);
            } else
                targetX -= XGAP * consumePercent;
            targetX += 20;

            float targetY = y;
            targetY += 20;

            batch.draw(mPinkBodyTextureRegion, x, y);
            // Draws the hit blink picture at nearly the blink renderer's offset (5 left instead of
            // 6) over the same body.
            batch.draw(mDoubleHitBlinkTextureRegion, x - 5, y + 24);
        }

        @Override
        public void reset() {
            mConsumeTime = 0;
        }

        @Override
        public boolean isFinished() {
            // Finished once 0.5 s of drawn time has built up, about 30 frames at 60 frames per
            // second; DecorateActor then swaps back to blinking.
            return mConsumeTime >= DURATION;
        }
    }

}
