/*
 * Main Android activity: it creates the FishSmasherGame, hands it to libGDX and wires in ads,
 * billing, analytics, alarms and server time. onCreate sets the static instance used by
 * getInstance, then starts each service in turn and registers listeners for server time and for
 * consuming in-app purchases. The other lifecycle callbacks pass each event to Platform, the
 * store, Flurry, the alarm helper and the sound system. Sound restarts only when the activity is
 * both resumed and focused, so onResume and onWindowFocusChanged share two flags. On every resume
 * the game returns to the loading screen, and onDestroy ends the process.
 */
package com.doodlemobile.fishsmasher.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.Screen;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.platform.FishSmasherAlarm;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.flurry.android.FlurryAgent;

public class FishSmasherApplication extends FacebookAndroidApplication {
	
	private static final String ADMOB_ID = "YOUR_ADMOB_ID";

	private static final String FLURRY_ID = "YOUR_FLURRY_ID";
	
	private static FishSmasherApplication sFishSmasherApp;

	private FishSmasherGame game;
	
	private static final String SKU_ID_PERL[] = {"perl1","perl2","perl3","perl4","perl5","perl6"};
	private static final String SKU_ID_SHELL[] = {"shell1","shell2","shell3","shell4","shell5","shell6"};
	private static final String SKU_ID_LIMITEDTIMEOFFER = "salepackage";
	public static final int[] SKU_NUM = {500, 1400, 3000, 6500, 17000, 35000};

	/**
	 * Thirteen goods: indices 0–5 are pearl SKUs with ShopUtils.perlNum counts, 6–11 are shell
	 * SKUs with ShopUtils.shellNum counts, and 12 is the sale package with a count of 14.
	 */
	public final HintGoods[] goodsArray = {new HintGoods(this, 0, SKU_ID_PERL[0],ShopUtils.perlNum[0], false),
										   new HintGoods(this, 1, SKU_ID_PERL[1],ShopUtils.perlNum[1], true),
										   new HintGoods(this, 2, SKU_ID_PERL[2],ShopUtils.perlNum[2], true),
										   new HintGoods(this, 3, SKU_ID_PERL[3],ShopUtils.perlNum[3], true),
									       new HintGoods(this, 4, SKU_ID_PERL[4],ShopUtils.perlNum[4], true),
								           new HintGoods(this, 5, SKU_ID_PERL[5],ShopUtils.perlNum[5], true),
								           new HintGoods(this, 6, SKU_ID_SHELL[0],ShopUtils.shellNum[0], false),
								           new HintGoods(this, 7, SKU_ID_SHELL[1],ShopUtils.shellNum[1], true),
								           new HintGoods(this, 8, SKU_ID_SHELL[2],ShopUtils.shellNum[2], true),
								           new HintGoods(this, 9, SKU_ID_SHELL[3],ShopUtils.shellNum[3], true),
								           new HintGoods(this, 10, SKU_ID_SHELL[4],ShopUtils.shellNum[4], true),
								           new HintGoods(this, 11, SKU_ID_SHELL[5],ShopUtils.shellNum[5], true),
								           new HintGoods(this, 12, SKU_ID_LIMITEDTIMEOFFER,14,false)};
	
	private final static String billingKey =
            "YOUR_BILLING_PUBLIC_KEY";
	
	/**
	 * Must stay below goodsArray: field initializers run in text order, so moving this above would
	 * pass null to the Store.
	 */
	private final Store store = new Store(billingKey, goodsArray);
	
	/**
	 * Taken from the store while the object is being built, so this also depends on the field
	 * order above.
	 */
	public final Handler billHandler = store.getBillingHandler();
	
	private static final String GOOGLE_ANALYTICS_ID = "YOUR_GOOGLE_ANALYTICS_ID";
	
	private FishSmasherAlarm mFishSmasherNotifications;
	
	/**
	 * Before onCreate has set the instance, this ends the whole process instead of returning null.
	 */
	public static FishSmasherApplication getInstance(){
		if(sFishSmasherApp == null){
			System.exit(0);
		}
		return sFishSmasherApp;
	}
	
	/**
	 * super.onCreate runs first, so FacebookAndroidApplication's helper exists before the game
	 * starts. The instance is set before the game is built, so the game can use getInstance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sFishSmasherApp = this;
		game = new FishSmasherGame();
		initialize(game, false);
		mFishSmasherNotifications = new FishSmasherAlarm(this);
		
		Platform.setFull_Admob_ID(ADMOB_ID);
		Platform.onCreate(this, false, true);
		store.onCreate(this);
		
		Platform.getServerTime();
		
		// Each time the server time arrives, it is stored in the ServerTime singleton.
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

			@Override
			public void onServerTimeRecived(long today) {
				ServerTime.getInstance().setServerTime(today);
			}
		});
		
		Intent intent = this.getIntent();
		// The launch intent counts as a notification launch only when its "notificationInfo" extra
		// equals that same string.
		if (intent != null) {
			String notificationMsg = intent.getStringExtra("notificationInfo");

			if (notificationMsg != null && notificationMsg.equals("notificationInfo")) {
				FishSmasherGameCounts.log("v2_view", "openGameFromNotification");
			}
		}
		
		// Sends message 4 to the Platform handler only when the game is not ad-free and Platform
		// has an activity.
		if(!game.adFree() && Platform.getActivity() != null)
			Platform.getHandler(this).sendEmptyMessage(4);
		
		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
			@Override
			public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
				// Consumes asynchronously only when the helper, the purchase and the callback are
				// all present; otherwise it logs which ones were null. An IllegalStateException
				// from consumeAsync is printed and dropped.
				try {
					if(mHelper!=null&&purchase!=null&&mConsumeFinishedListener!=null)
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					else
						Log.e("DoodleStore", "StartConsumeListener failed, mHelper = "+mHelper+", purchase = "
									+purchase+", mConsumeFinishedListener = "+mConsumeFinishedListener);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	/**
	 * The store sees results first; when it reports the result as handled, the Facebook forwarding
	 * in the superclass is skipped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!store.onActivityResult(requestCode, resultCode, data)){
		super.onActivityResult(requestCode, resultCode, data);
		}
	} 

	/**
	 * Saves the first-login flag and releases each service, then System.exit ends the process. If
	 * any step throws, the remaining steps are skipped silently.
	 */
	@Override
	protected void onDestroy() {
		try{
		super.onDestroy();
		PersistenceHelper.setFirstLogin(false);
		game.dispose();
		mFishSmasherNotifications.onDestroy();
		
		Platform.onDestroy();
		store.onDestroy();
		System.exit(0);
		}catch (Throwable t) {
		}
	}

	@Override
	protected void onStart() {
		try{
		// super.onStart is inside the try, so a failure there also skips the Platform and Flurry
		// start.
		super.onStart();
		Platform.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
		}catch (Throwable t) {
		}
	}
	
	/**
	 * Both flags are needed because resume and focus gain can arrive in either order; whichever
	 * comes second starts the sound.
	 */
	private boolean mHasFocus;
	private boolean mResumed;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mHasFocus = hasFocus;
		if(hasFocus && mResumed){
			SoundSource.getInstance().start();
		}
	}

	@Override
	protected void onStop() {
		// Called outside the try, so only the service shutdowns below are protected.
		super.onStop(); 
		try{
			mFishSmasherNotifications.onStop();
			
			Platform.onStop();
			FlurryAgent.onEndSession(this);
		}catch (Throwable t) {
		}
	}

	@Override
	protected void onPause() {
		try{
		super.onPause();
		SoundSource.getInstance().pause();
		Platform.onPause();
		mFishSmasherNotifications.onPause();
		// Both flags are cleared, so sound cannot restart until a new resume and a new focus gain
		// have both happened.
		mResumed = false;
		mHasFocus = false;
		}catch (Throwable t) {
			
		}
	}

	@Override
	protected void onResume() {
		try{
		super.onResume();
		Platform.onResume();
		if(game != null){
			// Always goes back to the loading screen on resume; DoodleGame.pause has already saved
			// the previous screen in sCurrentScreen.
			Screen loadingScreen = DoodleGame.sLoadingScreen;
			if(loadingScreen != null)
				game.setScreen(loadingScreen);
		}
		mFishSmasherNotifications.onResume();
		// Starts sound here only if focus arrived before the resume; otherwise
		// onWindowFocusChanged starts it later.
		if(mHasFocus)
			SoundSource.getInstance().start();
		mResumed = true;
		}catch (Throwable t) {
		}
	}
}
