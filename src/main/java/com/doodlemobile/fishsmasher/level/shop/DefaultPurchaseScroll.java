/*
 * Stacks a shell page and a pearl page at the same spot, with a tab button above each. Only one
 * page shows at a time. A tab click first shows its page, then plays the click sound through the
 * base listener.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;

/**
 * The shop: a shell page and a pearl page under two tabs.
 */
public class DefaultPurchaseScroll extends AbstractPurchaseScroll {

	private final AbstractPurchase[] mPages;

	public DefaultPurchaseScroll(AbstractFishSmasherStage content) {
		super(content);
		// Page order matches the tab names and the indexes setTab() takes.
		mPages = new AbstractPurchase[] {new PurchaseShell(this), new PurchasePerl(this)};
		String[] tabs = {"tabShell", "tabPerl"};
		for (int i = 0; i != mPages.length; ++i) {
			mPages[i].setPosition(40, 60);
			addActor(mPages[i]);
			// A final copy lets each listener capture its own tab index rather than the loop
			// counter.
			final int tab = i;
			SimpleButton button = new SimpleButton(GameSource.getInstance().buttonAtlas, tabs[i] + "Down", tabs[i] + "Up");
			// Tabs sit 150 apart: at x 60 and 210, height 650.
			button.setPosition(60 + i * 150, 650);
			button.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					setTab(tab);
					super.clicked(event, x, y);
				}
			});
			addActor(button);
		}
		// Without this, both pages start visible and draw over each other.
		setTab(0);
	}

	/**
	 * 0 shows the shells, 1 the pearls.
	 */
	public void setTab(int tab) {
		for (int i = 0; i != mPages.length; ++i) {
			// An index outside 0 and 1 hides both pages.
			mPages[i].setVisible(i == tab);
		}
	}

	@Override
	public String getDialogName() {
		return "DefaultPurchaseScroll";
	}
}
