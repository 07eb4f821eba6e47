/*
 * Hosts the in-game overlay dialogs over a GameScreen: failure hints, quit confirmations,
 * settings, the shop and prop purchase. Each dialog is built on first request and then reused.
 * onShow adds the dialog to the stage, pushes it on mHistory and hides the dialog that was
 * current, so mHistory acts as a back stack. hide removes the current entry and re-shows the one
 * beneath it. When nothing is left, it hands control back through GameScreen.showGame. Back and
 * Escape close the open dialog, or open the quit dialog instead.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.level.shop.DefaultPurchaseScroll;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.GameSetting;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.hint.CuttlefishFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.OutOfMovesFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.PurchaseProp;
import com.doodlemobile.fishsmasher.scenes.hint.QuitHiddenLevel;
import com.doodlemobile.fishsmasher.scenes.hint.QuitLevel;
import com.doodlemobile.fishsmasher.scenes.hint.SharkFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoSelfExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class HintStage extends AbstractFishSmasherStage {
    private AbstractContent mSetting; // 设置
    private OutOfMovesFailureHint mOutOfMoves;
    private QuitLevel mQuitLevel;
    private QuitHiddenLevel mQuitHiddenLevel;
    private TorpedoExplosionFailureHint mTorpedoExplosion;
    private TorpedoSelfExplosionFailureHint mTorpedoExplosionSelfFailureHint;
    private SharkFailureHint mSharkEatLittleFishHint;
    private CuttlefishFailureHint mCuttlefishFailureHint;
    private PurchaseProp mPurchaseProp;

    private AbstractContent mShop;
    private InterDialog mCurrentInterDialog;
    private GameScreen mGameScreen;
    /**
     * Back stack of shown dialogs; after onShow its top is mCurrentInterDialog. Showing a dialog
     * that is already on the stack pushes it a second time.
     */
    private Array<InterDialog> mHistory = new Array<InterDialog>();

    public HintStage(GameScreen gameScreen) {
        mGameScreen = gameScreen;
    }

    /**
     * Only InterDialog content is handled; null and other content are ignored.
     */
    @Override
    public void hide(AbstractContent abstractContent) {
        if( abstractContent != null ){
            if( abstractContent instanceof InterDialog ){
                hide((InterDialog) abstractContent);
            }
        }
    }

    /**
     * Hides every entry, once per duplicate, and empties the stack without calling showGame.
     */
    public void reset() {
        for (InterDialog dialog : mHistory) {
            dialog.hide(true);
        }
        mHistory.clear();
        mCurrentInterDialog = null;
    }

    /**
     * The tab is set to 1 only when the shop is created; later calls reuse the instance as it was
     * left.
     */
    public void showPurchasePerl() {
        if (mShop == null) {
            DefaultPurchaseScroll defaultPurchaseScroll = new DefaultPurchaseScroll(this);
            defaultPurchaseScroll.setTab(1);
            mShop =defaultPurchaseScroll;
        }
        onShow(mShop);
    }

    /**
     * The type is applied on every call because one PurchaseProp instance serves all prop types.
     */
    public void showPurchaseProp(int type) {
        if (mPurchaseProp == null) {
            mPurchaseProp = new PurchaseProp(this);
        }
        mPurchaseProp.setType(type);
        onShow(mPurchaseProp);
    }

    /**
     * The new dialog is shown before the old one is hidden. The identity check stops a dialog from
     * being hidden when it is re-shown while already current.
     */
    private void onShow(InterDialog interDialog) {
        addActor((Actor) interDialog);
        mHistory.add(interDialog);
        interDialog.show();
        if (mCurrentInterDialog != null && mCurrentInterDialog != interDialog) {
            mCurrentInterDialog.hide(true);
        }
        mCurrentInterDialog = interDialog;
    }

    public void showOutOfMoves() {
        if (mOutOfMoves == null) {
            mOutOfMoves = new OutOfMovesFailureHint(this);
        }
        onShow(mOutOfMoves);
    }

    public void showTorpedoExplosion() {
        if( mTorpedoExplosion == null ){
            mTorpedoExplosion = new TorpedoExplosionFailureHint(this);
        }
        onShow(mTorpedoExplosion);
    }

    public void showTorpedoSelfExplosion() {
        if (mTorpedoExplosionSelfFailureHint == null) {
            mTorpedoExplosionSelfFailureHint = new TorpedoSelfExplosionFailureHint(this);
        }
        onShow(mTorpedoExplosionSelfFailureHint);
    }

    public void showSharkEatLittleFish() {
        if (mSharkEatLittleFishHint == null) {
            mSharkEatLittleFishHint = new SharkFailureHint(this);
        }
        onShow(mSharkEatLittleFishHint);
    }

    public void showCuttlefishFailure() {
        if (mCuttlefishFailureHint == null) {
            mCuttlefishFailureHint = new CuttlefishFailureHint(this);
        }
        onShow(mCuttlefishFailureHint);
    }

    public void showSetting() {
        if (mSetting == null) {
            mSetting = new GameSetting(this);
        }
        onShow(mSetting);
    }

    public void showQuitLevel() {
        // Mining mode gets its own quit dialog; every other mode shares QuitLevel.
        if (ArcadeState.mode == Rules.Mode.Mining) {
            if (mQuitHiddenLevel == null) {
                mQuitHiddenLevel = new QuitHiddenLevel(this);
            }
            onShow(mQuitHiddenLevel);
        } else {
            if (mQuitLevel == null) {
                mQuitLevel = new QuitLevel(this);
            }
            onShow(mQuitLevel);
        }

    }

    /**
     * Worked case: history [A, B] with B current. hide(B) hides and pops B, then pops A and
     * re-shows it, leaving [A] with A current. A later hide(A) empties the stack and calls
     * showGame.
     */
    @Override
    public void hide(InterDialog interDialog) {
        if( interDialog != null ){
            interDialog.hide(true);
            if (mCurrentInterDialog == interDialog) {
                mHistory.pop();
                mCurrentInterDialog = null;
            }
            // If the hidden dialog was not the current one, this pops the current dialog instead
            // and re-shows it.
            if (mHistory.size > 0) {
                InterDialog newInterDialog = mHistory.pop();
                onShow(newInterDialog);
            }
            // The stack can only be empty here when there was nothing to restore, so the game
            // screen takes over.
            if( mHistory.size <= 0 ){
                mGameScreen.showGame();
            }
        }
    }


    /**
     * Back and Escape are always consumed. Failure hints cannot be dismissed this way, and
     * pressing Back on one, or with no dialog open, opens the quit dialog. Other keys go to the
     * default Stage handling.
     */
    @Override
    public boolean keyDown(int keycode) {
        boolean val = true;
        if (keycode == Input.Keys.BACK
                || keycode == Input.Keys.ESCAPE) {
            if (mCurrentInterDialog != null && mCurrentInterDialog != mOutOfMoves
                    && mCurrentInterDialog != mSharkEatLittleFishHint
                    && mCurrentInterDialog != mCuttlefishFailureHint
                    && mCurrentInterDialog != mTorpedoExplosion
                    && mCurrentInterDialog != mTorpedoExplosionSelfFailureHint) {
                hide(mCurrentInterDialog);
            } else {
                showQuitLevel();
            }
        } else {
            val = super.keyDown(keycode);
        }
        return val;
    }
}
