/*
 * Base for props the player owns in counted stock. On construction a prop registers with ShopUtils
 * under its propType() as a StateReceiver, reads its stored count and shows either a count badge
 * or a purchase badge; later counts arrive through update(int). A tap while no prop is being
 * targeted either opens the prop shop (count zero) or puts the shared UseProp panel into select
 * mode for this prop. Static helpers map a type number to its description and its picture.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public abstract class AbstractRealProp extends AbstractProp implements StateReceiver {
	/**
	 * Created on the first positive count and reused after that; detached, not discarded, when the
	 * count drops to zero.
	 */
	private Label mValidCountLabel;
	/**
	 * Purchase badge, created lazily the first time the count is zero or below.
	 */
	private Actor mPurchase;
	/**
	 * Local copy of the stored count, refreshed only by the constructor and update(int).
	 */
	private int mValidCount = 0;

    public class PopUsePropListener extends ClickListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                 int button) {

            // Returning false for any finger after the first makes this listener ignore that touch
            // completely, so a second finger cannot fire clicked or play the sound.
            if (pointer > 0)
                return false;
            SoundSource.getInstance().playS_clickProp();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // propSelectMode is a static flag shared by every prop, so while one prop is being
            // aimed, taps on all props are ignored.
            if (propSelectMode)
                return;

            FishSmasherGameCounts.log("inGameProp", FlurryData.getClickProp(propType()));

            // A count of zero or below sends the player to the shop; the prop is not entered into
            // select mode.
            if (mValidCount <= 0)
                notEnough();
            else
                useProp();

            super.clicked(event, x, y);
        }
    }

    /**
     * propType() is called here while the subclass constructor has not yet run, so subclasses must
     * return it without relying on their own instance fields.
     */
    public AbstractRealProp() {
        super();
        ShopUtils.addProp(propType(), this);
        mValidCount = PersistenceHelper.ShopPersistenceHelper.getPropNumber(propType());
        initValid();
    }

    /**
     * Binds the shared UseProp panel to this prop and raises the static select flag; the count is
     * not spent here but later through useOneValidProp().
     */
    public void useProp() {
        int type = propType();
        mUseProp.setType(type, this);
        mUseProp.show();
        propSelectMode = true;
        propType = type;
    }

    public void notEnough() {
        GameScreen.getInstance().showPurchaseProp(propType());
    }

    @Override
    protected void initProp() {
        SimpleActor displayProp = new SimpleActor(getPropTextureRegion());
        addActor(displayProp);
        // Centres the picture in the prop; for example a width of 80 and a 60-wide picture give x
        // = 10. getWidth() and getHeight() must already hold the final size when this runs.
        displayProp.setPosition((getWidth() - displayProp.getWidth()) / 2, (getHeight() - displayProp.getHeight()) / 2);
    }

    /**
     * Spends one unit from stored stock only when the local count is positive. mValidCount itself
     * is not lowered here; the badge changes only when update(int) delivers the new count.
     */
    public boolean useOneValidProp() {
        boolean result = false;
        if (mValidCount > 0) {
            result = true;
            PersistenceHelper.ShopPersistenceHelper.consumeProp(propType(), 1);
        }
        return result;
    }

    @Override
    public void update(int newData) {
        // Replaces the local count and rebuilds the badge, so a count dropping to 0 swaps the
        // number badge for the purchase badge.
        mValidCount = newData;

        initValid();
    }

    @Override
    public void minus(int minus) {

    }

    public abstract int propType();

    /**
     * Returns null for any type without a case, such as 0 or anything above 9. The \n characters
     * are explicit line breaks in the label.
     */
    public static String getDescription(int type) {
        String description = null;
        switch (type) {
            case 1:
                description = "Adds 5 extra moves";
                break;
            case PROP_TYPE_FISHINGNET:
                description = "Smash one seleted fish";
                break;
            case PROP_TYPE_SHUFFLE:
                description = "Shuffles all fish";
                break;
            case PROP_TYPE_SWITCH:
                description = "Switches two fish \nwithout a match";
                break;
            case 5:
                description = "Starts game with \none colorful fish";
                break;
            case PROP_TYPE_FIST:
                description = "Attacks one layer defendence of Shark or Octopus";
                break;
            case 7:
                description = "Starts game with \none package which \ncontains color fish \nor other fish";
                break;
            case PROP_TYPE_SCISSOR:
                description = "Cuts off one net";
                break;
            case PROP_TYPE_CLEANER:
                description = "Clears one toxic fish";
                break;
        }

        return description;
    }

    /**
     * Keeps exactly one badge attached at (50, 50): the count label for a positive count, the
     * purchase picture otherwise. For example a count of 3 shows "3"; a later update to 0 removes
     * the label and attaches the purchase picture, and a return to 2 reverses that.
     */
    private void initValid() {

        if (mValidCount > 0) {
            if (mValidCountLabel == null) {
                BitmapFont bitmapFont = GameSource.getInstance().fontScore;
                Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
                labelStyle.background = new TextureRegionDrawable(GameSource.getInstance().gameUIAtlas.findRegion("ownnum"));
                mValidCountLabel = new Label("", labelStyle);
                mValidCountLabel.setFontScale(0.6f);
                mValidCountLabel.setPosition(50, 50);
                mValidCountLabel.setSize(23, 23);
                // 1 = centered
                mValidCountLabel.setAlignment(Align.center);
                addActor(mValidCountLabel);
            }

            if (mPurchase != null)
                mPurchase.remove();

            // Re-attaches the label when an earlier zero count detached it.
            if (!mValidCountLabel.hasParent())
                addActor(mValidCountLabel);

            mValidCountLabel.setText(mValidCount + "");
        } else {
            if (mValidCountLabel != null)
                mValidCountLabel.remove();

            if (mPurchase == null) {
                mPurchase = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("purcahse"));
                addActor(mPurchase);
                mPurchase.setPosition(50, 50);
            }
            // Re-attaches the purchase picture when an earlier positive count detached it.
            if (!mPurchase.hasParent())
                addActor(mPurchase);
        }
    }

    @Override
    public void update() {
        super.update();
        // After the base update, the shared UseProp panel is bound to this prop's type.
        mUseProp.setType(propType(), this);
    }

    /**
     * Returns null for any type without a case. PROP_TYPE_NONE gives the locked image.
     */
    public static TextureRegion getPropTextureRegion(int type) {
        TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
        TextureRegion targetRegion = null;
        switch (type) {
            case 1:
                targetRegion = textureAtlas.findRegion("5 Extra Moves");
                break;
            case PROP_TYPE_FISHINGNET:
                targetRegion = textureAtlas.findRegion("Fishing Nets");
                break;
            case PROP_TYPE_SHUFFLE:
                targetRegion = textureAtlas.findRegion("Shuffle");
                break;
            case PROP_TYPE_SWITCH:
                targetRegion = textureAtlas.findRegion("Free Switch");
                break;
            case 5:
                targetRegion = textureAtlas.findRegion("Colorful Fish");
                break;
            case PROP_TYPE_FIST:
                targetRegion = textureAtlas.findRegion("Fist");
                break;
            case 7:
                targetRegion = textureAtlas.findRegion("gift");
                break;
            case PROP_TYPE_SCISSOR:
                targetRegion = textureAtlas.findRegion("Scissors");
                break;
            case PROP_TYPE_CLEANER:
                targetRegion = textureAtlas.findRegion("Cleaner");
                break;
            case PROP_TYPE_NONE:
                targetRegion = textureAtlas.findRegion("locked");
                break;
        }

        return targetRegion;
    }

    /**
     * Each concrete prop supplies its own picture; initProp() centres it in the prop.
     */
    public abstract TextureRegion getPropTextureRegion();
}
