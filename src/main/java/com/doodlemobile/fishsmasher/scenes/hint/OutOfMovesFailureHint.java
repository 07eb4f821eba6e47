/*
 * Failure dialog offered when the player runs out of moves: for 30 pearls it grants 5 extra moves.
 * The constructor builds the prop image and cost, then installs the play-on listener. On a
 * successful charge, the move count grows, the move display refreshes, the game stage handles the
 * out-of-moves state and the add-moves animation plays, after which the dialog closes. When the
 * charge fails, the pearl purchase screen is shown instead.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class OutOfMovesFailureHint extends AbstractHint {

    public OutOfMovesFailureHint(AbstractFishSmasherStage stage) {
        super(stage);

        initUI();
        initListener();
    }

    private void initUI() {
        SimpleActor sa = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("5 Extra Moves"));
        addActor(sa);
        sa.setPosition(110, 27);
        // The image takes no touches, so presses pass to whatever lies under it.
        sa.setTouchable(Touchable.disabled);

        // Must match the amount consumed in the listener; the two are separate literals.
        setCost(30);
    }

    private void initListener() {
        setPlayOnListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
                    // The move count is raised before updateMove and dealWithOutOfMoves, so both
                    // see the new total; for example, 0 remaining becomes 5.
                    ArcadeState.remainingMoves += 5;
                    // The same ScoreTask refreshes the move display and later plays the add-moves
                    // animation.
                    ScoreTask scoreTask = GameStage.get().getScoreTask();
                    scoreTask.updateMove();
                    GameStage.get().dealWithOutOfMoves();
                    scoreTask.playAddFiveMovesViaProp();
                    FishSmasherGameCounts.log("afterGameProp", "gameFiveMovesCounts");
                    close();
                } else {
                    GameScreen.getInstance().showPurchasePerl();
                }
                // The base click handling runs whether the purchase succeeded or not.
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public TextureRegion getTitleTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("hint_outOfMoves");
    }

    @Override
    public String getDialogName() {
        return "OutOfMovesFailureHint";
    }

}
