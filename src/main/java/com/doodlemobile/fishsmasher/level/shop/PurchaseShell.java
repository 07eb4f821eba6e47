/*
 * Builds the shell pack page of the shop in the same bottom-up, six-row way as the pearl page.
 * Each row has a pack image, an amount formatted by FishSmasherMathUtils.currencyStr and a price
 * label from ShopUtils.good, and the page also adds five shop_adfree images and the bonus_shell
 * figures. Its listeners carry indices shifted by six, so purchase indices 0 to 5 are pearl packs
 * and 6 to 11 are shell packs. A click credits shells directly in test mode, or logs the tap and
 * starts a real purchase.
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
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public class PurchaseShell extends AbstractPurchase {
    private AbstractPurchaseScroll mParent;

    public PurchaseShell(AbstractPurchaseScroll parent) {
        mParent = parent;
        initUI();
        initListeners();
    }

    private void initListeners() {
        // Sized from shellNum; the +6 added below is undone with -6 in clicked, so the two must
        // change together.
        PurchaseListener[] listeners = new PurchaseListener[ShopUtils.shellNum.length];
        for (int i = 0; i != listeners.length; i++) {
            // shell purchases follow the six pearl purchases
            listeners[i] = new PurchaseListener(i + 6);
        }
        setPurchaseListeners(listeners);
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;

        float height = 95;
        float currentY = 30;

        TextureRegion r;
        SimpleActor a;

        for (int i = 5; i >= 0; i--) {
            r = atlas.findRegion(GameSourceStrings.shop_shell[i]);
            a = new SimpleActor(r);
            // Centres images on a 30-unit band rather than the pearl page's 63, using int
            // arithmetic, so a 50-high region moves down 10.
            a.setPosition(110, currentY - (r.getRegionHeight() - 30) / 2);
            currentY += height;
            addActor(a);
        }

        currentY = 55;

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

        // Shell Num
        style = new Label.LabelStyle(font, Color.BLUE);
        currentY = 30;
        for (int i = 5; i >= 0; i--) {
            label = new Label(String
                    .valueOf(FishSmasherMathUtils.currencyStr(ShopUtils.shellNum[i])), style);
            label.setFontScale(0.6f);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            label.setWidth(70);
            label.setPosition(30, currentY);
            addActor(label);
            currentY += height;
        }

        // Shell price
        style = new Label.LabelStyle(font, new Color(0.96484375f, 0.2421875f, 0.53125f, 1));
        // Prices start at y 56 and are centred in a 100-wide box at x 210, while pearl prices are
        // left-aligned; both pages read the same six good entries, so pack i shows the same price
        // text on each.
        currentY = 56;
        for (int i = 5; i >= 0; i--) {
            label = new Label(ShopUtils.good[i], style);
            label.setFontScale(0.55f);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            label.setWidth(100);
            label.setPosition(210, currentY);
            addActor(label);
            currentY += height;
        }

        // Bonus
        addBonus(ShopUtils.bonus_shell);
    }

    private class PurchaseListener extends FishSmasherClickListener {
        private int mIndex;

        public PurchaseListener(int index) {
            mIndex = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {

            if (DoodleGame.getInstance().isTest()) {
                // Subtracting six turns the listener index back into 0..5; for example, the third
                // listener has mIndex 8, so it credits shellNum[2] = 15600 in test mode, or
                // otherwise logs shell click 2 and calls purchase(8).
                int dvalue = ShopUtils.shellNum[mIndex - 6];
                PersistenceHelper.ShopPersistenceHelper.addShellNumber(dvalue);
            }
            else {

                FishSmasherGameCounts.log("v2_purchase", "shellClick", FlurryData.getClickShell(mIndex - 6));
                DoodleGame.getInstance().purchase(mIndex);
            }
            super.clicked(event, x, y);
        }
    }
}
