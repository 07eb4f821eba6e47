/*
 * Base stage for the game's screens, sized 480 by 800 and drawing with the sprite batch kept in
 * CommonData. A single background actor is created on first use and kept at the bottom of the
 * root's children. The show and hide hooks are empty or abstract for subclasses to fill in. An
 * optional red diagnostic label can be added and removed; it rebuilds its text from render-call
 * and heap figures every time it is drawn.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import android.os.Debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.CommonData;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.widget.Background;
import com.doodlemobile.fishsmasher.scenes.widget.Backgrounds;

public abstract class AbstractFishSmasherStage extends Stage {
    private Background bg;

    public AbstractFishSmasherStage() {
        // The stage does not keep the aspect ratio, and it reuses the batch held by CommonData
        // rather than creating its own.
        super(480, 800, false, CommonData.getInstance().getSpriteBatch());
    }

    /**
     * The int is passed to Backgrounds.getBackground to pick a texture region; the first call also
     * creates the background actor.
     */
    public void setBackgroundImage(int image) {
        getBackground().setTextureRegion(Backgrounds.getBackground(image));
    }

    public void show(AbstractContent abstractContent) {

    }

    public abstract void hide(AbstractContent abstractContent);


    public void hide(InterDialog interDialog) {

    }

    /**
     * The actor is inserted at index 0 of the root, so it draws beneath actors added before it and
     * beneath those appended later; later calls return the same instance.
     */
    private Background getBackground() {
        if (bg == null) {
            bg = new Background();
            getRoot().addActorAt(0, bg);
        }
        return bg;
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
    }

    /**
     * Touch is disabled so the overlay never takes input meant for the actors beneath it.
     */
    private class RendererCallDisplay extends Label {
        public RendererCallDisplay(CharSequence text, LabelStyle style) {
            super(text, style);
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // The shared builder is cleared and refilled on each draw: render calls, then the Java
            // heap shifted right by 6 (6400 becomes 100), then on Android three native heap
            // figures.
            string.setLength(0);
            string.append(batch.renderCalls);
            string.append("\n");
            string.append(Gdx.app.getJavaHeap() >> 6);
            string.append("\n");

            if (Gdx.app instanceof AndroidApplication) {
                string.append(Debug.getNativeHeapFreeSize()).append(' ');
                string.append(Debug.getNativeHeapAllocatedSize()).append(' ');
                string.append(Debug.getNativeHeapSize());
                string.append("\n");
            }
            setText(string);
            super.draw(batch, parentAlpha);
        }
    }

    private RendererCallDisplay mRendererCallDisplay;
    /**
     * Reused text buffer for the diagnostic label, so a draw does not build a new string.
     */
    StringBuilder string = new StringBuilder();

    /**
     * Does nothing if fontScore is not loaded yet. Calling it twice adds a second label and keeps
     * only the newest reference.
     */
    public void createRendererCallDisplay() {
        BitmapFont bitmapFont = GameSource.getInstance().fontScore;

        if (bitmapFont != null) {
            Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.RED);
            mRendererCallDisplay = new RendererCallDisplay("None", labelStyle);
            mRendererCallDisplay.setPosition(10, 700);
            mRendererCallDisplay.setSize(200, 100);
            mRendererCallDisplay.setTouchable(Touchable.disabled);
            super.addActor(mRendererCallDisplay);
        }
    }

    /**
     * Detaches the label but keeps the reference; does nothing if no label was ever created.
     */
    public void removeRendererCallDisplay() {
        if (mRendererCallDisplay != null) {
            mRendererCallDisplay.remove();
        }
    }
}
