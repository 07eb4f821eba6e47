/*
 * Provides the game's platform services: ad display state, rate and Facebook prompt scheduling,
 * sound, music and alarm settings, purchases and a network check. initPlatform loads the stored
 * settings from the platform preferences into fields, and each setter updates both the field and
 * the stored value through PersistenceHelper. Ad requests go as numbered messages to the Platform
 * handler, while the shown flags record what the game believes is on screen so that pause and
 * restart can close and reopen the feature view. Most Platform calls sit inside catch-all
 * Throwable blocks, so a failing ad layer yields false or nothing instead of stopping the game.
 */
package com.doodlemobile.fishsmasher.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class FishSmasherGame extends DoodleGame{

	private boolean adFree;
	private boolean firstLogin;
	private boolean soundOpened;
	private boolean musicOpened;
	private boolean alarmOpened;
	private boolean firstMoreGame;
	/**
	 * These flags are set when an ad request is posted and cleared by the matching close method,
	 * not by any callback from the ad layer.
	 */
	private boolean featureViewShown=false;
	private boolean fullScreenSmallShown=false;
	private boolean fullScreenSmallExitShown=false;
	private boolean test=false;
	
	@Override
	public void initPlatform() {
		// Must run before the getters are used, because until then the setting fields keep their
		// default false.
		Preferences preferences= PersistenceHelper.getPlatformDataSharedPreferences();
		adFree=PersistenceHelper.isAdFree(preferences);
		firstLogin=PersistenceHelper.isFirstLogin(preferences);
		alarmOpened=PersistenceHelper.isAlarmOpened(preferences);
		soundOpened=PersistenceHelper.isSoundOpened(preferences);
		musicOpened=PersistenceHelper.isMusicOpened(preferences);
		firstMoreGame=PersistenceHelper.isFirstMoreGame(preferences);
		// Applies the stored audio choices to the sound engine right away, so the first scene
		// plays with the saved settings.
		SoundSource.getInstance().setEnableMusic(musicOpened, null);
		SoundSource.getInstance().setEnableSound(soundOpened);
	}
	@Override
	public void showFullScreenAd() {
		try{
			if(!adFree()) {
				fullScreenSmallShown=true;
				Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(9);
			}
		}catch(Throwable t){
			
		}
	}
	@Override
	public boolean isTest() {
		return test;
	}
	
	@Override
	public void pause() {
		// closeFeatureView clears featureViewShown, so the flag is set back to true afterwards to
		// let restart() reopen the feature view after a pause.
		super.pause();
		if(featureViewShown){
			closeFeatureView();
			featureViewShown=true;
		}
		closeFullScreenSmall();
		closeFullScreenSmallExit();
	}
	
	@Override
	public boolean isFeatureViewShow() {
		return featureViewShown;
	}
	
	@Override
	public boolean isFullScreenSmallExitShow() {
		return fullScreenSmallExitShown;
	}
	
	public boolean isFullScreenSmallShown() {
		return fullScreenSmallShown;
	}
	
	@Override
	public void restart() {
		// Reopens only what pause() remembered; the full-screen ads closed in pause are not
		// reshown.
		if(featureViewShown){
			showFeatureView();
		}
	}

	@Override
	public boolean isFullScreenSmallReady() {
		try{
			return Platform.isFullScreenSmallIsReady();
		}catch(Throwable t){
			return false;
		}
	}
	@Override
	public void showFullScreenSmallScreenExitAd() {
		try{
			if(!adFree()) {
				fullScreenSmallExitShown=true;
				// The message carries true as its object, unlike the empty messages the other ad
				// requests send.
				Message msg=Platform.getHandler(FishSmasherApplication.getInstance()).obtainMessage(17,true);
				Platform.getHandler(FishSmasherApplication.getInstance()).sendMessage(msg);
			}
		}catch(Throwable t){
			
		}
	}
	
	@Override
	public boolean adFree() {
		return adFree;
	}
	
	@Override
	public void setAdfree(boolean adfree) {
		// Persisting goes through PersistenceHelper.setAdfree, so the new value is also what
		// initPlatform reads on the next launch.
		this.adFree=adfree;
		if(adfree) {
			this.featureViewShown = false;
			this.fullScreenSmallExitShown = false;
			this.fullScreenSmallShown = false;
		}else {
			this.featureViewShown = true;
			this.fullScreenSmallExitShown = true;
			this.fullScreenSmallShown = true;
		}
		PersistenceHelper.setAdfree(adfree);
	}
	
	@Override
	public boolean isFullScreenSmallShowing() {
		try{
			return Platform.isFullScreenSmallShowing();
		}catch(Throwable t){
			return false;
		}
	}

	@Override
	public void closeFullScreenSmall() {
		try{
			fullScreenSmallShown=false;
			Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(16);
		}catch(Throwable t){
			
		}
	}
	
	@Override
	public void closeFullScreenSmallExit() {
		try{
			fullScreenSmallExitShown=false;
			// Sends the same message 16 as closeFullScreenSmall and differs only in the flag it
			// clears.
			Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(16);
		}catch(Throwable t){
			
		}
	}

	@Override
	public void closeFeatureView(){
		try{
			featureViewShown=false;
			Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(6);
		}catch(Throwable t){
			
		}
	}

	@Override
	public void setCloseFullScreenListener(Resources.FullScreenCloseListener fullScreenCloseListener){
		try{
			Platform.setFullScreenCloseListener(fullScreenCloseListener);
		}catch(Throwable t){
			
		}
	}
	
	@Override
	public void showFeatureView() {
		try{
			if(!adFree()){
				featureViewShown=true;
				Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(5);
			}else{
				featureViewShown=false;
			}
		}catch(Throwable t){
			
		}
	}
	
	@Override
	public void saveFBLevel(String level){}
	
	@Override
	public void startMoreGame() {
		try{
			FishSmasherGameCounts.log("v2_view","clickMoreGameCounts");
			Platform.getHandler(FishSmasherApplication.getInstance()).sendEmptyMessage(2);
		}catch(Throwable t){
			
		}
	}

	@Override
	public boolean isFirstLogin() {
		return firstLogin;
	}
	
	@Override
	public long getServerTime() {
		Platform.getServerTime();
		return 0L;
	}
	
	@Override
	public boolean isSmallScreen() {
		Graphics gc=Gdx.app.getGraphics();
		int width = gc.getWidth();
		int height = gc.getHeight();
		// Both bounds must hold, so a 320x480 screen is small but 320x800 or 480x480 is not.
		return width<=320&&height<=480;
	}
	
	private Preferences initRateData(){
		Preferences preferences=null;
		// Loads and splits the stored rate string only on the first call; it returns the
		// preferences only when it loaded them, and null once mRate is cached, so callers fetch
		// the preferences again before saving.
		if(mRate==null){
			preferences=PersistenceHelper.getPlatformDataSharedPreferences();
			mRate=PersistenceHelper.getRateData(preferences).split("_");
		}
		return preferences;
	}
	
	@Override
	public void recordRate() {
		Preferences preferences=initRateData();
		// Slot 0 is the already-rated flag; once it is "true", shouldRate never returns true
		// again.
		mRate[0]="true";
		if(preferences!=null){
			PersistenceHelper.saveRateData(mRate, preferences);
		}else{
			preferences=PersistenceHelper.getPlatformDataSharedPreferences();
			PersistenceHelper.saveRateData(mRate,preferences);
		}
		preferences.flush();
	}

	@Override
	public boolean shouldRate(int level) {
		Preferences preferences=initRateData();
		// Boolean.valueOf yields true only for a case-insensitive "true" string, so any other slot
		// text counts as false.
		boolean rated=Boolean.valueOf(mRate[0]);
		boolean shouldRate=false;
		if(!rated){
			shouldRate=false;
			// Each prompt level is one-shot: the slot is read and then set to "false". For
			// example, with slots false,true,true, level 8 returns true and leaves
			// false,false,true, which is saved; a second call at level 8 returns false.
			if(level==8){
				shouldRate = Boolean.valueOf(mRate[1]);
				mRate[1]="false";
			}
			else if(level==20){
				 shouldRate = Boolean.valueOf(mRate[2]);
				 mRate[2]="false";
			}
			// Saves only when a prompt fires, so a level that reads a false slot writes nothing to
			// storage.
			if(shouldRate){
				if(preferences!=null){
					PersistenceHelper.saveRateData(mRate, preferences);
				}else{
					preferences=PersistenceHelper.getPlatformDataSharedPreferences();
					PersistenceHelper.saveRateData(mRate, preferences);
				}
				preferences.flush();
			}
		}
		return shouldRate;
	}
	
	private String[] mFacebook;
	private String[] mRate;
	@Override
	public boolean showFacebook(int level) {
		Preferences preferences=null;
		// Uses the same lazy load as the rate data: preferences stay null when mFacebook is
		// already cached.
		if(mFacebook==null){
			preferences=PersistenceHelper.getPlatformDataSharedPreferences();
			mFacebook=PersistenceHelper.getFacebookData(preferences).split("_");
		}
		boolean shouldShow=false;
		// Levels 40, 60, 80, 100, 120 and 140 map to slots 0 to 5; every other level returns false
		// without touching the array.
		if(level==40){
			shouldShow = Boolean.valueOf(mFacebook[0]);
			mFacebook[0]="false";
		}
		else if(level==60){
			shouldShow = Boolean.valueOf(mFacebook[1]);
			mFacebook[1]="false";
		}
		else if(level==80){
			shouldShow = Boolean.valueOf(mFacebook[2]);
			mFacebook[2]="false";
		}
		else if(level==100){
			shouldShow = Boolean.valueOf(mFacebook[3]);
			mFacebook[3]="false";
		}
		else if(level==120){
			shouldShow = Boolean.valueOf(mFacebook[4]);
			mFacebook[4]="false";
		}
		else if(level==140){
			shouldShow = Boolean.valueOf(mFacebook[5]);
			mFacebook[5]="false";
		}
		// A fired slot is saved with the flush, so the prompt stays off across restarts.
		if(shouldShow){
			if(preferences!=null){
				PersistenceHelper.saveFacebookData(mFacebook, preferences);
			}else{
				preferences=PersistenceHelper.getPlatformDataSharedPreferences();
				PersistenceHelper.saveFacebookData(mFacebook,preferences);
			}
			preferences.flush();
		}
		return shouldShow;
	}
	@Override
	public boolean rate() {
		try{
			// Marks the game as rated before the store is opened, so the prompt is suppressed even
			// if no store app can handle the link.
			recordRate();
			Intent intent =new Intent(Intent.ACTION_VIEW);
			final Activity context=FishSmasherApplication.getInstance();
			String url="market://details?id="+context.getPackageName();
			Uri uri=Uri.parse(url);
			intent.setData(uri);
			try{
				context.startActivity(intent);
			}catch(Exception e){
				// A toast needs the UI thread; rate() runs on the GL thread.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(context,
				        "Market Not Work", Toast.LENGTH_LONG);
						toast.show();
					}
				});
			}
		}catch(Throwable t){
			
		}
		// Returns true whether or not the store activity started.
		return true;
	}
	
	@Override
	public boolean isAlarmOpened() {
		return alarmOpened;
	}
	
	@Override
	public void setAlarmOpened(boolean opened) {
		this.alarmOpened=opened;
		PersistenceHelper.setAlarmOpened(opened);
		// Besides storing the choice, this enables or disables the alarm scheduling itself.
		AlarmManagement.getInstance().setEnable(opened);
	}
	
	@Override
	public boolean isMusicOpened() {
		return musicOpened;
	}
	
	@Override
	public void setMusicOpened(boolean opened) {
		this.musicOpened=opened;
		PersistenceHelper.setMusicOpened(opened);
	}
	
	@Override
	public boolean isSoundOpened() {
		return soundOpened;
	}
	
	@Override
	public void setSoundOpened(boolean opened) {
		this.soundOpened=opened;
		PersistenceHelper.setSoundOpened(opened);
	}

	@Override
	public void purchase(int id) {
		// The product id is passed as the message code to the activity's billing handler.
		FishSmasherApplication.getInstance().billHandler.sendEmptyMessage(id);
	}

	@Override
	public void publishFeedDialog(int type, int level) {
		FishSmasherApplication.getInstance().publishFeedDialog(type, level);
	}
	
	@Override
	public boolean isNetWorkConnected () {
		ConnectivityManager connectMgr = (ConnectivityManager) FishSmasherApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// either network type may be absent on the device
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		// Counts as connected if either the mobile or the Wi-Fi network is connected.
		if (!mobConnected && !wifiConnected) {
			
			return false;
		} else{
			return true;
		}
	}

	@Override
	public boolean isFirstMoreGame() {
		return firstMoreGame;
	}
	
	@Override
	public void setFirstMoreGame(boolean state) {
		firstMoreGame=state;
		PersistenceHelper.setFirstMoreGame(state);
	}
}
