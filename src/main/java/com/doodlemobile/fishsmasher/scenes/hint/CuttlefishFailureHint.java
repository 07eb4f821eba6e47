/*
 * Failure dialog that lets the player continue after the cuttlefish outcome by paying 30 pearls.
 * The constructor sets the displayed cost, adds a recovery-fish image and installs the play-on
 * click listener. On click, pearls are charged first. Only when that succeeds does the game stage
 * handle the cuttlefish state, a usage counter get logged and the dialog close. Otherwise the
 * pearl purchase screen is shown.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class CuttlefishFailureHint extends AbstractHint {

    public CuttlefishFailureHint(AbstractFishSmasherStage stage) {
        super(stage);

        // The displayed cost and the amount charged in the listener are separate literals, so a
        // price change must update both.
        setCost(30);

        AtlasRegion rf = GameSource.getInstance().gameUIAtlas.findRegion("recoveryfish");
        SimpleActor sa = new SimpleActor(rf);
        addActor(sa);
        // Decorative only, as in SharkFailureHint: touches reach the play on button beneath.
        sa.setTouchable(Touchable.disabled);
        sa.setPosition(115, 25);

        initListeners();
    }

    @Override
    public TextureRegion getTitleTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("hint_sharkEatLittleFish");
    }

    private void initListeners() {
        setPlayOnListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The boolean result picks the branch: true continues the game, false sends the
                // player to buy pearls and leaves this dialog open.
                if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
                    GameStage.get().dealWithCuttlefish();
                    FishSmasherGameCounts.log("afterGameProp", "buyFishFryCounts");
                    close();
                } else {
                    GameScreen.getInstance().showPurchasePerl();
                }
                // The base click handling runs in both branches, after the dialog has closed or
                // the purchase screen has been requested.
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public String getDialogName() {
        return "CuttlefishFailureHint";
    }
}
