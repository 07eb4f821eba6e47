/*
 * Builds the pearl pack page of the shop: six rows stacked bottom-up, each with a pack image, a
 * blue amount from ShopUtils.perlNum and a price label from ShopUtils.good, plus five shop_adfree
 * images and the bonus figures passed to addBonus. After the layout, initListeners gives
 * setPurchaseListeners one click listener per pack. A click either credits pearls at once in test
 * mode, or logs the tap and starts a real purchase with the pack index. CollectEffect is a group
 * that is reused through the libGDX pool.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public class PurchasePerl extends AbstractPurchase {
    private AbstractPurchaseScroll mParent;

    public PurchasePerl(AbstractPurchaseScroll parent) {
        mParent = parent;
        initUI();
        initListeners();
    }

    private void initListeners() {
        // Sized from perlNum, so the listener count follows the number of packs; listener i
        // carries pack index i, which a click uses both to read perlNum and as the purchase index.
        PurchaseListener[] listeners = new PurchaseListener[ShopUtils.perlNum.length];
        for (int i = 0; i != listeners.length; i++) {
            listeners[i] = new PurchaseListener(i);
        }
        setPurchaseListeners(listeners);
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;

        float height = 95;
        float currentY = 10;

        TextureRegion r;
        SimpleActor a;

        // Loops from index 5 down to 0 while y grows, so pack 5 sits at the bottom (y 10) and pack
        // 0 at the top (y 10 + 5*95 = 485), because scene2d's y axis points up.
        for (int i = 5; i >= 0; i--) {
            r = atlas.findRegion(GameSourceStrings.shop_perl[i]);
            a = new SimpleActor(r);
            // Moves each image down by half of how much taller it is than 63 units, so images of
            // different sizes share one centre line; the arithmetic is int, so an 83-high region
            // moves down exactly 10 and an odd difference loses half a unit.
            a.setPosition(80, currentY - (r.getRegionHeight() - 63) / 2);
            currentY += height;
            addActor(a);
        }

        currentY = 55;

        // Only five copies, i running 5 to 1, starting at 55, so each one falls between two row
        // bases (10 and 105, 105 and 200, and so on).
        for (int i = 5; i >= 1; i--) {
            r = atlas.findRegion("shop_adfree");
            a = new SimpleActor(r);
            a.setPosition(60, currentY);
            currentY += height;
            addActor(a);
        }

        Label label;
        Label.LabelStyle style;

        BitmapFont font = GameSource.getInstance().fontScore;

        // Perl Num
        style = new Label.LabelStyle(font, Color.BLUE);
        currentY = 30;
        for (int i = 5; i >= 0; i--) {
            label = new Label(String.valueOf(ShopUtils.perlNum[i]), style);
            label.setFontScale(0.6f);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            label.setWidth(70);
            label.setPosition(20, currentY);
            addActor(label);
            currentY += height;
        }

        // Perl price
        style = new Label.LabelStyle(font, new Color(0.96484375f, 0.2421875f, 0.53125f, 1));
        currentY = 58;
        for (int i = 5; i >= 0; i--) {
            label = new Label(ShopUtils.good[i], style);
            label.setFontScale(0.55f);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.left);
            label.setWidth(100);
            label.setPosition(235, currentY);
            addActor(label);
            currentY += height;
        }

        // Bonus
        addBonus(ShopUtils.bonus_perl);
    }

    private class PurchaseListener extends FishSmasherClickListener {
        private int mIndex;

        public PurchaseListener(int index) {
            mIndex = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            boolean test = DoodleGame.getInstance().isTest();

            // In test mode the pack's pearls go straight into saved storage with no purchase and
            // no logging; otherwise the tap is logged and DoodleGame.purchase receives the pack
            // index 0 to 5.
            if (test) {
                int dvalue = ShopUtils.perlNum[mIndex];
                PersistenceHelper.ShopPersistenceHelper.addPerlNumber(dvalue);
            } else {
                FishSmasherGameCounts.log("v2_purchase", "PearlClick", FlurryData.getClickPearl(mIndex));
                DoodleGame.getInstance().purchase(mIndex);
            }

            super.clicked(event, x, y);
        }

    }

    public static class CollectEffect extends MyGroup {

        public static final int type0 = 0;
        public static final int type1 = 1;
        public static final int type2 = 2;
        public static final int type3 = 3;
        public static final int type4 = 4;
        public static final int type5 = 5;

        /**
         * Takes an instance from the shared libGDX pool for this class, reusing a freed one when
         * there is one; pass it back through free when done so it can be reused.
         */
        public static CollectEffect create() {
            return Pools.obtain(CollectEffect.class);

        }

        public static void free(CollectEffect object) {
            Pools.free(object);
        }

        public void setType(int type) {
        }

    }
}
