/*
 * Shop dialog for buying a bundle of one prop type with pearls. initUI builds the avatar, title,
 * quantity, cost and owned-pearl widgets once. setType then picks a name, unit price and quantity
 * for a type code and fills those widgets. cost(), number() and type() report the chosen values to
 * AbstractPurchase. The owned-pearl label is registered with ShopUtils as a pearl StateReceiver,
 * so it can refresh when that receiver is notified.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class PurchaseProp extends AbstractPurchase {

    public PurchaseProp(AbstractFishSmasherStage s) {
        super(s);
        initUI();
    }

    /**
     * Receiver label for pearl counts; update writes through the outer mOwnsPerl field, which
     * holds this same instance, and minus does nothing.
     */
    private class OwnsPerl extends Label implements StateReceiver {

        public OwnsPerl(CharSequence text, LabelStyle style) {
            super(text, style);
        }

        @Override
        public void update(int newData) {
            mOwnsPerl.setText("Owns        " + newData);
        }

        @Override
        public void minus(int minus) {
        }
    }

    private void initUI() {
        TextureAtlas source = GameSource.getInstance().gameUIAtlas;

        SimpleActor bg = new SimpleActor(source.findRegion("toolBG"));
        // The avatar is added before the background, so the background is drawn on top of it.
        mPropAvatar = new SimpleActor();
        addActor(mPropAvatar);

        addActor(bg);
        bg.setPosition(30, 370);

        mPropAvatar.setPosition(40, 380);
        BitmapFont font = GameSource.getInstance().fontScore;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        mTitleLabel = new Label("", labelStyle);
        mTitleLabel.setFontScale(0.8f);
        // Only y is fixed here; setType sizes the title to its text and centres it.
        mTitleLabel.setY(525);
        addActor(mTitleLabel);

        float y = 440;
        // Placeholder text that setType overwrites with the real quantity.
        mPurchaseNumber = new Label("x  3", labelStyle);
        addActor(mPurchaseNumber);
        mPurchaseNumber.setPosition(120, y - 55);

        SimpleActor per = new SimpleActor(source.findRegion("perl"));
        addActor(per);
        per.setPosition(310, y);

        Label.LabelStyle smallLabelStyle = new Label.LabelStyle(font, Color.WHITE);
        mCostPerlNumber = new Label("", smallLabelStyle);
        addActor(mCostPerlNumber);
        mCostPerlNumber.setPosition(360, 20 + y);
        mCostPerlNumber.setFontScale(0.8f);

        SimpleActor perl = new SimpleActor(source.findRegion("perlSmall"));
        addActor(perl);
        perl.setPosition(309 + 27, y - 108);

        mOwnsPerl = new OwnsPerl("", smallLabelStyle);
        // Registration lets the pearl state updates rewrite the label text with the new count.
        ShopUtils.addPerlStateReceiver((OwnsPerl)mOwnsPerl);
        addActor(mOwnsPerl);
        mOwnsPerl.setFontScale(0.6f);
        mOwnsPerl.setPosition(280, y - 97);
    }

    private SimpleActor mPropAvatar;
    private Label mTitleLabel;
    private Label mOwnsPerl;
    private Label mPurchaseNumber;
    private Label mCostPerlNumber;

    /**
     * All three values are set only by setType and stay 0 until it first runs.
     */
    private int mType;
    private int mNumber;
    private int mCost;

    @Override
    public int cost() {
        return mCost;
    }

    @Override
    public int number() {
        return mNumber;
    }

    @Override
    public int type() {
        return mType;
    }

    public void setType(int type) {
        TextureAtlas source = GameSource.getInstance().gameUIAtlas;

        mType = type;
        String name = null;
        int avatarPrice = 0;
        // Each known type has a quantity of 3 and its own unit price. For example, Shuffle (3)
        // costs 3 × 12 = 36 and 5 Extra Moves (1) costs 3 × 30 = 90. An unknown code leaves name
        // null and avatarPrice 0, so mCost becomes 0, mNumber keeps its last value and no widget
        // is updated.
        switch (mType) {
            case 9:
                name = "Cleaner";
                avatarPrice = 15;
                mNumber = 3;
                break;

            case 8:
                name = "Scissors";
                avatarPrice = 15;
                mNumber = 3;
                break;

            case 4:
                name = "Free Switch";
                avatarPrice = 12;
                mNumber = 3;
                break;

            case 3:
                name = "Shuffle";
                avatarPrice = 12;
                mNumber = 3;
                break;

            case 2:
                name = "Fishing Nets";
                avatarPrice = 15;
                mNumber = 3;
                break;

            case 1:
                name = "5 Extra Moves";
                avatarPrice = 30;
                mNumber = 3;
                break;

            case 6:
                name = "Fist";
                avatarPrice = 30;
                mNumber = 3;
                break;
        }

        mCost = mNumber * avatarPrice;

        if (name != null) {
            // The atlas region name is the same string as the display name.
            AtlasRegion ar = source.findRegion(name);
            mPropAvatar.setTextureRegion(ar);

            mTitleLabel.setText("Purchase " + name);
            // Width is set to the text's measured width so that setXInMiddle centres the visible
            // text rather than a default-sized box.
            float twidth = mTitleLabel.getTextBounds().width;
            mTitleLabel.setWidth(twidth);
            UIUtils.setXInMiddle(mTitleLabel, this);

            mCostPerlNumber.setText(String.valueOf(mCost));

            // Reads the stored pearl count on every setType call, so the label is current even
            // before any receiver update arrives.
            mOwnsPerl.setText("Owns        "
                    + PersistenceHelper.ShopPersistenceHelper.getPerlNumber());

            mPurchaseNumber.setText("x  " + mNumber);
        }
    }

    @Override
    public String getDialogName() {
        return "PurchaseProp";
    }
}
