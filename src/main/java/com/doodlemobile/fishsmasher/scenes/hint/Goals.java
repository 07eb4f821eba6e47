/*
 * Banner that announces a level's collection goals: a background, a title and a TaskSituation row
 * of fish icons with counts taken from ArcadeState. onPerform refreshes that row and re-adds the
 * banner to the game stage. The banner then slides down while fading in with a start sound, holds,
 * fades out and removes itself through run(). onPerform also launches pooled FloatingTarget copies
 * of each icon, which pop and fly toward the matching slot of the Collects.targetCompose layout.
 * The static Target arrays are shared, so update() must run before mCurrentTarget is read.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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

public class Goals extends Group implements Runnable {

    public Goals() {
        final TextureAtlas source = GameSource.getInstance().gameUIAtlas;
        Image background = new Image(source.findRegion("goalsBG"));
        // Width is fixed at 480 so onPerform can centre the banner, while the height follows the
        // background image.
        setSize(480, background.getHeight());
        UIUtils.setXInMiddle(background, this);
        addActor(background);

        Image title = new Image(source.findRegion("goals"));
        title.setPosition((getWidth() - title.getWidth()) / 2,
                getHeight() - title.getHeight() - 20);
        addActor(title);

        mTaskSituation = new TaskSituation(480, getHeight());
        addActor(mTaskSituation);
        mTaskSituation.setPosition(36, 10);

        // A single sound action is created here and passed into the action sequence on every
        // onPerform run.
        mStartSound = new StartSoundAction();
    }

    public static class TaskSituation extends MyGroup {

        /**
         * One goal slot, 72 wide: a count label at its bottom and the fish icon drawn 45 units
         * above it, centred horizontally.
         */
        private static class Target extends Group {
            private TextureRegion mTarget;
            private int mTaskNumber;
            private int mRole;
            private Label mNumber;

            public Target(float x, float y) {

                BitmapFont font = GameSource.getInstance().fontScore;
                Label.LabelStyle ls = new Label.LabelStyle(font,
                        Collects.unCompletedColor);
                mNumber = new Label("", ls);
                mNumber.setSize(72, 39);
                mNumber.setAlignment(Align.center);
                mNumber.setPosition(0, 0);
                mNumber.setFontScale(0.6f);
                addActor(mNumber);

                setPosition(x, y);

                // With transform off, no matrix is pushed for this group, so draw() offsets the
                // icon by the group's own x and y.
                setTransform(false);

                setWidth(72);
            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                float x = getX();
                float y = getY();

                if (mTarget != null) {
                    // Centres the icon in the slot: a 52-wide region in a 72-wide slot gives tx =
                    // x + 10.
                    float tx = x + (getWidth() - mTarget.getRegionWidth()) / 2;
                    batch.draw(mTarget, tx, 45 + y);
                }
            }

            public int getRole() {
                return mRole;
            }

            public void setRole(int role) {
                mRole = role;

                TextureAtlas source = GameSource.getInstance().gameUIAtlas;
                // Roles are 1-based: role 1 reads targetFish[0], and role 0 would throw
                // ArrayIndexOutOfBoundsException.
                String targetName = GameSourceStrings.targetFish[role - 1];
                mTarget = source.findRegion(targetName);
            }

            private void updateText() {
                mNumber.setText(String.valueOf(mTaskNumber));
            }

            public void setSituation(int taskNumber) {
                mTaskNumber = taskNumber;
                updateText();
            }

        }

        /**
         * Static and shared, so every TaskSituation reuses these same Target actors. Slots sit 100
         * apart for two or three goals and 90 apart for four.
         */
        public static final Target[] sTwoTargets = new Target[] {
                new Target(120, 10), new Target(220, 10) };
        public static final Target[] sThreeTargets = new Target[] {
                new Target(65, 10), new Target(165, 10), new Target(265, 10) };
        public static final Target[] sFourTargets = new Target[] {
                new Target(35, 10), new Target(125, 10), new Target(215, 10),
                new Target(305, 10) };

        /**
         * Set by update() and read by Goals.onPerform to launch one floating icon per slot.
         */
        public Target[] mCurrentTarget;

        public TaskSituation(float width, float height) {
            setSize(width, height);
        }

        public void update() {
            // Clears the previous targets so that repeated updates don't stack slots.
            clear();

            Target[] targets = null;
            // Only 2, 3 and 4 goals are handled; any other value leaves targets null, and reading
            // its length below throws NullPointerException.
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
            default:
                break;
            }
            mCurrentTarget = targets;

            int size = targets.length;

            // Index i pairs sCollectTypes[i] with sCollectTaskNumber[i], so both arrays need at
            // least as many entries as there are slots.
            for (int i = 0; i != size; ++i) {
                Target t = targets[i];
                t.setRole(ArcadeState.sCollectTypes[i]);
                t.setSituation(ArcadeState.sCollectTaskNumber[i]);
                addActor(t);
            }
        }

    }

    /**
     * Pooled actor that draws one region with its own size, origin and scale, always at rotation
     * 0.
     */
    public static class FloatingTarget extends Actor {

        public static FloatingTarget create() {
            // Pools.obtain may return a freed instance that keeps its earlier state, so
            // createFloatingTarget resets position, actions, size, scale and rotation.
            return Pools.obtain(FloatingTarget.class);
        }

        public static void free(FloatingTarget fish) {
            Pools.free(fish);
        }

        private TextureRegion mTargetTextureRegion;

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // The batch is reset to opaque white, so neither the actor's colour nor parentAlpha
            // fades the icon.
            batch.setColor(1, 1, 1, 1);
            if (mTargetTextureRegion != null) {

                float x = getX();
                float y = getY();

                batch.draw(mTargetTextureRegion, x, y, getOriginX(),
                        getOriginY(), getWidth(), getHeight(), getScaleX(),
                        getScaleY(), 0f);
            }
        }

    }

    public void onPerform() {

        // Detaching first lets onPerform run again without adding the banner twice when addEffect
        // re-adds it.
        remove();

        mTaskSituation.update();

        // Cancels any unfinished sequence from an earlier run before the new one starts.
        clearActions();

        // Setting base position
        float gx = (480 - getWidth()) / 2;
        float gy = 800;

        setPosition(gx, gy);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setColor(1, 1, 1, 0f);

        // Fade in while moving down, then fade out and remove
        addAction(Actions.sequence(//
                Actions.delay(0.4f, mStartSound), //
                Actions.parallel(//
                        Actions.alpha(1, 0.2f), Actions.moveTo(gx, 350, 0.2f)), //
                Actions.delay(1.5f), //
                Actions.parallel(//
                        Actions.alpha(0, 0.4f)), Actions.run(this)));
        // The banner is added to the stage on effect layer 5, the same layer used for the floating
        // icons.
        GameStage.get().addEffect(this, 5);

        // Create floating targets

        TaskSituation.Target[] current = mTaskSituation.mCurrentTarget;
        Collects.AbCollect[][] targetCompose = Collects.targetCompose;

        Collects.AbCollect[] dst = null;
        // Takes the first layout whose slot count equals the number of goals. If none matches, no
        // floating icons are created.
        for (int j = 0; j != targetCompose.length; ++j) {
            if (targetCompose[j].length == current.length) {
                dst = targetCompose[j];
                break;
            }
        }

        if (dst != null) {
            // Icons start at 2.0s, near the banner's fade-out at 2.1s, and each is staggered 0.1s
            // later: three goals start at 2.0, 2.1 and 2.2s.
            float delay = 2f;
            for (int i = 0; i != current.length; ++i) {
                TaskSituation.Target t = current[i];
                Collects.AbCollect tt = dst[i];
                // Passes slot-local coordinates; createFloatingTarget adds the fixed START and DST
                // offsets.
                createFloatingTarget(delay, t.getX(), t.getY(), tt.getX(),
                        tt.getY(), t.mTarget);
                delay += 0.1f;
            }
        }

    }

    /**
     * Start offset added to a slot's position: a slot at (120, 10) starts at (160, 295).
     */
    private static final float START_X = 40;
    private static final float START_Y = 285;

    /**
     * Destination offset added to the collect slot's position, giving (26 + dstX, 653 + dstY).
     */
    private static final float DST_X = 26;
    private static final float DST_Y = 653;

    public static void createFloatingTarget(float delay, float startX,
            float startY, float dstX, float dstY, TextureRegion tr) {

        // Every field of a pooled actor is reset below, because an instance reused from the pool
        // keeps its earlier values.
        final FloatingTarget fish = FloatingTarget.create();
        fish.setPosition(START_X + startX, START_Y + startY);
        fish.clearActions();
        fish.setVisible(false);

        fish.mTargetTextureRegion = tr;
        // tr must be non-null here, even though draw() tolerates a null region.
        fish.setSize(tr.getRegionWidth(), tr.getRegionHeight());

        fish.setOrigin(fish.getWidth() / 2, fish.getHeight() / 2);

        fish.setScale(1f);
        fish.setRotation(0);

        // Hidden until the delay ends, then scales to 1.3 and back to 1.1 over 0.4s, moves for
        // 0.2s and ends with a RecycleActorAction obtained from the Actions pool.
        fish.addAction(Actions.sequence(Actions.delay(delay),
                Actions.visible(true),
                Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f)),
                Actions.moveTo(DST_X + dstX, DST_Y + dstY, 0.2f),
                Actions.action(RecycleActorAction.class)));

        GameStage.get().addEffect(fish, 5);

    }

    /**
     * Invoked by the Actions.run(this) step at the end of the onPerform sequence.
     */
    @Override
    public void run() {
        remove();
    }

    private TaskSituation mTaskSituation;
    private StartSoundAction mStartSound;

    /**
     * OnceAction hook that plays the start-menu sound when the sequence reaches it.
     */
    private class StartSoundAction extends OnceAction {

        @Override
        public void act() {
            SoundSource.getInstance().playS_startMenu();
        }

    }

}
