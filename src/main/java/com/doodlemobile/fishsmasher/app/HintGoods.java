/*
 * Grants in-app purchase rewards for one billing product. When billing reports success,
 * onPurchaseSuccess decides from the product index whether it sells pearls, shells or the
 * limited-time prop package. It then queues the reward onto the Gdx render thread, where it plays
 * a sound, stores the new totals, logs analytics and, for ad-free products, closes the ads and
 * turns ad-free on.
 */
package com.doodlemobile.fishsmasher.app;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public class HintGoods extends Goods {

	public static final int GOOD_PERL=1;
	public static final int GOOD_SHELL=2;
	public static final int GOOD_LIMITEDTIMEOFFERPACKAGE=3;

	/**
	 * One amount serves as both the pearl and the shell increment, depending on which kind the
	 * index selects.
	 */
	private int increment;
	private boolean adFree;
	private Activity mainActivity;
	private int index;
	private int mGoodType;

	public HintGoods(Activity activity, int index, String sku, int Increment, boolean AdFree) {
		super(sku);
		this.mainActivity = activity;
		this.increment=Increment;
		this.adFree = AdFree;
		this.index = index;
	}
	
	public int getIncrementShell() {
		return increment;
	}
	
	public int getIncrementPerl() {
		return increment;
	}

	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		// Indexes 0 to 5 are pearl packs and 6 to 11 are shell packs, which is why the shell
		// logging subtracts 6 to get slot 0 to 5; larger indexes are the limited-time offer.
		if(index>=0&&index<=5){
			mGoodType = GOOD_PERL;
		}else if(index<=11){
			mGoodType = GOOD_SHELL;
		}else{
			mGoodType = GOOD_LIMITEDTIMEOFFERPACKAGE;
		}
		// The grant runs on the Gdx thread because it changes game state and the stage, while
		// billing callbacks arrive from the Android side.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				SoundSource.getInstance().playS_buyitem();
				switch (mGoodType) {
				case GOOD_PERL:
					int Perl = getIncrementPerl();
					PersistenceHelper.ShopPersistenceHelper.addPerlNumber(Perl);
					FishSmasherGameCounts.log("v2_purchase","PearlSucc", FlurryData.getSuccPearl(index));
					FishSmasherGameCounts.logLevel(FlurryData.getSuccPearl(index), PersistenceHelper.getCurrentLevel());
					break;
				case GOOD_SHELL:
					int shell = getIncrementShell();
					FishSmasherGameCounts.log("v2_purchase","shellSucc", FlurryData.getSuccShell(index-6));
					PersistenceHelper.ShopPersistenceHelper.addShellNumber(shell);
					FishSmasherGameCounts.logLevel(FlurryData.getSuccShell(index-6), PersistenceHelper.getCurrentLevel());
					break;
				case GOOD_LIMITEDTIMEOFFERPACKAGE:
					int [] types = ShopUtils.propType;
					int [] prices = ShopUtils.propNumber;
					// Marks the offer finished before adding its props, then removes the offer
					// from the level stage so it cannot be bought again.
					PersistenceHelper.saveLimitedTimeOfferFinished(true);
					PersistenceHelper.ShopPersistenceHelper.addProp(types,prices);
					LevelStage.getInstance().removeLimitedTimeOffer();
					FishSmasherGameCounts.log("v2_purchase","limitedTimeOfferSucc", "limitedTimeOfferSucc");
					FishSmasherGameCounts.logLevel("limitedTimeOfferSucc", PersistenceHelper.getCurrentLevel());
					break;
				default:
					break;
				}
				// Ad-free products close the feature view and the small full-screen ad first, then
				// persist ad-free so those ads stay off.
				if (adFree) {
					DoodleGame.getInstance().closeFeatureView();
					DoodleGame.getInstance().closeFullScreenSmall();
					DoodleGame.getInstance().setAdfree(true);
				} 
			}
		});
	}
}
