/*
 * Stage for the loading screen. It loads the loading assets, sets background 5 and builds a row of
 * letter sprites that bounce in a staggered wave. prepareSwitch stops act and puts every root
 * child at y 400; hide clears that flag again. dispose clears all actions before the stage is
 * released.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class LoadingStage extends AbstractFishSmasherStage {

    private boolean prepare = false;

    public LoadingStage() {
        GameSource src = GameSource.getInstance();
        src.loadLoadingSource();
        setBackgroundImage(5);

        addLoadingAnimation();
    }

    /**
     * Letter i waits i*0.15 s, bounces up 20 then 10 (0.27 s in total), then waits (10-i)*0.15 s.
     * Every loop therefore lasts 1.77 s, so the letters stay in step as a wave.
     */
    private void addLoadingAnimation() {
        TextureAtlas atlas = GameSource.getInstance().memuAtlas;

        String[] names = new String[]{"L", "O", "A", "D", "I", "N", "G", "dot", "dot", "dot"};
        float x = 130, y = 400;

        float dt = 0, s = 0.15f;
        float py = 20;

        final int len = names.length;
        int i = 0;
        for (String name : names) {

            // SimpleActor is built from the named region in the menu atlas; each "dot" entry uses
            // the same region.
            Actor actor = new SimpleActor(atlas.findRegion(name));
            actor.setPosition(x, y);
            actor.addAction(Actions.forever(Actions.sequence(Actions.delay(dt), Actions.moveTo(x, y + py, 0.1f),
                    Actions.moveTo(x, y, 0.05f),
                    Actions.moveTo(x, y + py - 10, 0.08f),
                    Actions.moveTo(x, y, 0.04f), Actions.delay((len - (i++)) * s))));
            dt += s;
            addActor(actor);
            // Letters are laid side by side from x 130, each shifted by the width of the one
            // before.
            x += actor.getWidth();
        }
    }

    /**
     * While prepare is set, actions stop advancing, so actors keep the positions prepareSwitch
     * gave them.
     */
    @Override
    public void act() {
        if (!prepare) {
            super.act();
        }
    }

    public boolean isPrepare() {
        return prepare;
    }

    public void prepareSwitch() {
        this.prepare = true;

        Array<Actor> children = getRoot().getChildren();
        for (Actor actor : children) {
            actor.setY(400);
        }
    }

    @Override
    public void dispose() {

        // Actions are cleared on every root child before the stage's own disposal.
        Array<Actor> children = getRoot().getChildren();
        for (Actor actor : children) {
            actor.clearActions();
        }
        super.dispose();
    }

    @Override
    public void hide(AbstractContent abstractContent) {
        prepare = false;
    }

}
