/*
 * Persists game state in named libGDX Preferences stores: per-level progress, the current level, a
 * platform store of settings with daily-bonus and offer flags, and a nested shop store of shells,
 * pearls, lives and prop counts. The platform store seeds its defaults on first access, and the
 * shop store is seeded through buildDefaultData. Setters that open a store themselves flush at
 * once. Overloads that take a Preferences only put values and leave the flush to the caller, so
 * several writes can share one flush. Lives regrow one per 15 minutes from a stored future time,
 * and the add and consume methods pass each new total to ShopUtils.
 */
package com.doodlemobile.fishsmasher.utils;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * When DoodleGame reports test mode, several loaders below ignore stored data and write fixed test
 * values instead, so progress saved in that mode does not survive a reload.
 */
public class PersistenceHelper {
	/**
	 * Also the name of the store that holds every level record, main and hidden alike, because
	 * savePlayerHiddenLevel writes through savePlayerLevel.
	 */
	public static final String KEY_LEVELDATAPREFERENCE = "playerLevelData";
	private static final String KEY_PLATFORMINITIATETAG = "plalformtag";
	private static final String KEY_PLATFORM_ADFREE = "adfree";
	/**
	 * Used both as the name of the store that holds the current level and as a key inside the
	 * level-data store, which getPlayerLevelDatasMetaData reads.
	 */
	private static final String KEY_LEVELMETADATA = "levelMetaData";

	private static final String KEY_LEVELKEYPRE = "level";
	private static final String KEY_PREGAMEPROPDATA = "preGamePropData";
	private static final String KEY_PLATFORM = "platform";
	private static final String KEY_DAILYBONUS_LASTDAYLOGIC = "dailyBonusLogicLastDay";
	private static final String KEY_DAILYBONUS_LASTDAYREAL = "dailyBonusRealLastDay";
	private static final String KEY_CURRENTLEVELDATA = "currentLevel";
	private static final String KEY_HIDDENLEVELDATA = "hiddenLevelData";
	private static final String KEY_LIMITTIMEOFFERINIT="limitedTimeOfferInit";
	private static final String KEY_RATE="rate";
	private static final String KEY_FACEBOOKDATA="facebookData";
	private static final String KEY_LIMITEDTIMEOFFERBEGUN="limitedTimeOfferBegun";
	private static final String KEY_LIMITEDTIMEOFFERFINISHED="limitedTimeOfferFinished";
	private static final String KEY_GUIDEDATA="guideData";
	private static final String KEY_ALARM="alarmOpened";
	private static final String KEY_MUSIC="musicOpened";
	private static final String KEY_SOUND="soundOpened";
	private static final String KEY_MOREGAME = "firstMoreGame";
	private static final String KEY_FIRSTTIMELOGIN="firstLogin";
	
	/**
	 * Test-mode progress point as a zero-based index: levels 1 to 23 get three stars, level 24 is
	 * open with no stars, and getCurrentLevel seeds 24.
	 */
	private static final int testCurrent = 23;
	
	
	/**
	 * Only the shop store is seeded here; the platform store seeds itself inside
	 * getPlatformDataSharedPreferences.
	 */
	public static void buildDefaultData() {
		ShopPersistenceHelper.init();
	}
	
	
	
	/**
	 * Builds the records for 160 levels, keyed level1 to level160. A missing or empty entry is
	 * created with zero score and time, with only level 1 unlocked, and is written back with its
	 * own flush. On a fresh store the first call therefore writes and flushes each of the 160
	 * records.
	 */
	public static PlayerLevelData[] getPlayerLevelDatasAsObject() {
		Preferences preference = PersistenceHelper
				.getPlayerLevelDataSharedPreferences();
		// Array index i holds level i + 1.
		PlayerLevelData[] datas = new PlayerLevelData[160];
		for (int i = 0; i != datas.length; ++i) {
			int level = i + 1;
			String levelKey = getPlayerLevelDataKey(level);
			String value = preference.getString(levelKey);
			boolean isFirst = value == null || value.equals("") ? true : false;
			
			
			// Test mode treats every entry as missing, so the stored record is overwritten on each
			// load.
			if(DoodleGame.getInstance().isTest())
				isFirst = true;
			
			if (isFirst) {
				// first time played or lost data
				datas[i] = PlayerLevelData.create();
				datas[i].mLevel = level;
				datas[i].mScore = 0;
				datas[i].mLastPlayTime = 0;
				datas[i].mUnLocked = false;
				if (i == 0) {
					datas[i].mUnLocked = true;
				}
				
				if (DoodleGame.getInstance().isTest()) {
					if(i>testCurrent ){
						datas[i].mStar = 0;
						datas[i].mUnLocked = false;
					}else{
						datas[i].mStar = 3;
						datas[i].mUnLocked = true;
					}
					
					// This runs after the range check, so the test level stays unlocked but
					// starless and overrides the three stars set just above.
					if(i == testCurrent){
						datas[i].mStar = 0;
						datas[i].mUnLocked = true;
					}
				}

				preference.putString(levelKey, datas[i].toString());
				preference.flush();
			} else {
				datas[i] = PlayerLevelData.create(value);
				// A stored level that is still locked never reports stars, whatever star count the
				// saved record holds.
				if (!datas[i].mUnLocked) {
					datas[i].mStar = 0;
				}
			}
		}

		return datas;
	}

	private static String getPlayerLevelDataKey(int level) {
		// Example: level 7 gives the key level7, and hidden index 3 gives level10003.
		return KEY_LEVELKEYPRE + level;
	}
	public static boolean isAdFree() {
		return getPlatformDataSharedPreferences().getBoolean(KEY_PLATFORM_ADFREE);
	}
	public static boolean isFirstLogin() {
		return getPlatformDataSharedPreferences().getBoolean(KEY_FIRSTTIMELOGIN);
	}
	
	public static boolean isAdFree(Preferences prefer) {
		return prefer.getBoolean(KEY_PLATFORM_ADFREE);
	}
	public static boolean isFirstLogin(Preferences prefer) {
		// Unlike isFirstLogin(), a missing key counts as a first login here.
		return prefer.getBoolean(KEY_FIRSTTIMELOGIN,true);
	}
	public static void setFirstLogin(boolean value) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_FIRSTTIMELOGIN, value);
		pre.flush();
	}
	public static void setAdfree(boolean value) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_PLATFORM_ADFREE, value);
		pre.flush();
	}
	
	/**
	 * Writes and flushes the record, then returns true only when the saved level is the current
	 * level and a level after it exists. Example: with current level 12, saving level 12 returns
	 * true. Saving level 160 returns false because 161 is over the cap. getCurrentLevel may seed
	 * the current level as a side effect.
	 */
	public static boolean savePlayerLevel(int levelIndex, String jsondata) {
		Preferences preference = PersistenceHelper
				.getPlayerLevelDataSharedPreferences();
		preference.putString(getPlayerLevelDataKey(levelIndex), jsondata);
		preference.flush();
		// current level unlocked
		boolean upgradeCurrentLevel = (getCurrentLevel() == levelIndex)
				&& (levelIndex + 1 <= 160);
		return upgradeCurrentLevel;
	}
	
	
	/**
	 * Reads a key inside the level-data store and defaults to an empty string. This key is
	 * separate from the store of the same name that holds the current level.
	 */
	public static String  getPlayerLevelDatasMetaData(){
		Preferences pre = getPlayerLevelDataSharedPreferences();
		return pre.getString(KEY_LEVELMETADATA, "");
	}
	
	/**
	 * Loads seven hidden records from keys level10000 to level10006 in the main level-data store.
	 * Unlike the main loader, a missing entry is not written back and stays locked with no stars.
	 */
	public static PlayerLevelData[] getPlayerHiddenLevelDatasAsObject() {
		Preferences preference = PersistenceHelper
				.getPlayerLevelDataSharedPreferences();
		PlayerLevelData[] datas = new PlayerLevelData[7];
		for (int i = 0; i != datas.length; ++i) {
			int level = 10000 + i;
			String levelKey = getPlayerLevelDataKey(level);
			String value = preference.getString(levelKey);
			boolean isFirst = value == null || value.equals("") ? true : false;
			
			if(DoodleGame.getInstance().isTest())
			{
				isFirst = true;
			}
			
			if (isFirst) {
				datas[i] = PlayerLevelData.create();
				datas[i].mLevel = level;
				datas[i].mScore = 0;
				datas[i].mLastPlayTime = 0;
				datas[i].mStar = 0;
				datas[i].mUnLocked = false;
			} else {
				datas[i] = PlayerLevelData.create(value);
			}
		}

		return datas;
	}

	public static boolean savePlayerHiddenLevel(int levelIndex, String jsondata) {

		// Example: hidden index 3 is stored under level10003, alongside the main levels.
		int level = 10000 + levelIndex;

		savePlayerLevel(level, jsondata);

		// Returns true whatever savePlayerLevel reports.
		return true;
	}

	/**
	 * A missing key reads as 0, which is also the value seeded by the platform store.
	 */
	public static long getRealLastDay(Preferences pre) {
		return pre.getLong(KEY_DAILYBONUS_LASTDAYREAL);
	}
	public static long getRealLastDay() {
		return getPlatformDataSharedPreferences().getLong(KEY_DAILYBONUS_LASTDAYREAL);
	}
	
	/**
	 * The platform store seeds this with -1 until a day is saved.
	 */
	public static int getLogicLastDay(Preferences pre) {
		return pre.getInteger(KEY_DAILYBONUS_LASTDAYLOGIC);
	}
	public static int getLogicLastDay() {
		return getPlatformDataSharedPreferences().getInteger(KEY_DAILYBONUS_LASTDAYLOGIC);
	}
	
	/**
	 * Puts the value without flushing. The caller flushes the passed store, which lets this share
	 * one flush with saveLogicLastDay.
	 */
	public static void saveRealLastDay(long realLastDay, Preferences pre) {
		pre.putLong(KEY_DAILYBONUS_LASTDAYREAL, realLastDay);
	}
	public static void saveLogicLastDay(int logicLastDay, Preferences pre) {
		pre.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, logicLastDay);
	}
	
	public static void saveRealLastDay(long realLastDay) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putLong(KEY_DAILYBONUS_LASTDAYREAL, realLastDay);
		pre.flush();
	}
	public static void saveLogicLastDay(int logicLastDay) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, logicLastDay);
		pre.flush();
	}


	/**
	 * A stored -1, or a missing key, means no current level yet. The level is then seeded with 1,
	 * or with 24 in test mode, and flushed before it is returned.
	 */
	public static int getCurrentLevel() {
		Preferences pre = getPlayerLevelDataMetaSharedPreferences();
		int currentLevel = pre.getInteger(KEY_CURRENTLEVELDATA, -1);
		if(DoodleGame.getInstance().isTest()){
			if (currentLevel == -1) {
				currentLevel = testCurrent+1;
				pre.putInteger(KEY_CURRENTLEVELDATA, currentLevel);
				pre.flush();
			}
		}
		else if (currentLevel == -1) {
			currentLevel = 1;
			pre.putInteger(KEY_CURRENTLEVELDATA, currentLevel);
			pre.flush();
		}
		return currentLevel;
	}

	/**
	 * Values above 160 are dropped without a write, so finishing level 160 cannot move the current
	 * level to 161.
	 */
	public static void saveCurrentLevel(int currentLevel) {
		if (currentLevel <= 160) {
			Preferences pre = getPlayerLevelDataMetaSharedPreferences();
			pre.putInteger(KEY_CURRENTLEVELDATA, currentLevel);
			pre.flush();
		}
	}

	public static Preferences getPlayerLevelDataSharedPreferences() {
		return Gdx.app.getPreferences(KEY_LEVELDATAPREFERENCE);
	}
	
	
	public static Preferences getPlayerLevelDataMetaSharedPreferences() {
		return Gdx.app.getPreferences(KEY_LEVELMETADATA);
	}

	public static Preferences getPlayerHiddenLevelDataSharedPreferences() {
		return Gdx.app.getPreferences(KEY_HIDDENLEVELDATA);
	}

	/**
	 * The level argument is ignored; every level shares one store.
	 */
	public static Preferences getPlayerLevelDataSharedPreferences(int level) {

		return Gdx.app.getPreferences(KEY_LEVELDATAPREFERENCE);
	}

	/**
	 * Opens the platform store and, when its init tag is unset, writes every default key and
	 * flushes, so the getters below find seeded values. In test mode the tag is ignored and the
	 * defaults are rewritten on every call, including over values saved just before.
	 */
	public static Preferences getPlatformDataSharedPreferences() {
		Preferences pre = Gdx.app.getPreferences(KEY_PLATFORM);
		boolean initiated = pre.getBoolean(KEY_PLATFORMINITIATETAG, false);
		if(DoodleGame.getInstance().isTest())
			initiated = false;
		if (!initiated) {
			pre.putBoolean(KEY_PLATFORMINITIATETAG, true);
			pre.putBoolean(KEY_FIRSTTIMELOGIN, true);
			int initLogicLastDay = -1;
			pre.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, initLogicLastDay);
			pre.putLong(KEY_DAILYBONUS_LASTDAYREAL, 0);
			// The limited-time offer clock starts at the moment the store is first seeded.
			pre.putLong(KEY_LIMITTIMEOFFERINIT, System.currentTimeMillis());
			pre.putString(KEY_GUIDEDATA, createInitialGuideData());
			pre.putString(KEY_PREGAMEPROPDATA,
					createInitialPreGamePropLockData());
			pre.putString(KEY_FACEBOOKDATA,createInitialFacebookData());
			pre.putBoolean(KEY_LIMITEDTIMEOFFERFINISHED,false);
			pre.putBoolean(KEY_LIMITEDTIMEOFFERBEGUN, false);
			pre.putBoolean(KEY_MUSIC,true);
			pre.putBoolean(KEY_SOUND,true);
			pre.putBoolean(KEY_PLATFORM_ADFREE,false);
			pre.putBoolean(KEY_MOREGAME,true);
			pre.putBoolean(KEY_ALARM,false);
			pre.putString(KEY_RATE,createInitialRateData());
			pre.flush();
		}
		return pre;
	}
	/**
	 * Underscore-joined flags, all false. saveGuideData replaces the whole string.
	 */
	private static String createInitialGuideData(){
		return "false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false";
	}
	private static String createInitialRateData(){
		return "false_true_true_true";
	}
	private static String createInitialFacebookData(){
		return "true_true_true_true_true_true_true_true";
	}
	public static void saveRateData(String data,Preferences preference){
		preference.putString(KEY_RATE,data);
	}
	/**
	 * Joins the parts with underscores and adds no trailing one. Example: {false, true} gives
	 * false_true, and an empty array stores an empty string. The caller must flush.
	 */
	public static void saveRateData(String[] data,Preferences preference){
		String temp="";
		for(int i=0;i<data.length;i++){
			if(i==data.length-1){
				temp+=data[i];
			}else{
				temp+=data[i]+"_";
			}
		}
		preference.putString(KEY_RATE,temp);
	}
	public static void saveFacebookData(String data,Preferences preference){
		preference.putString(KEY_FACEBOOKDATA,data);
	}
	/**
	 * Same joining as the rate data, stored under the facebook key without flushing.
	 */
	public static void saveFacebookData(String[] data,Preferences preference){
		String temp="";
		for(int i=0;i<data.length;i++){
			if(i==data.length-1){
				temp+=data[i];
			}else{
				temp+=data[i]+"_";
			}
		}
		preference.putString(KEY_FACEBOOKDATA,temp);
	}
	/**
	 * Returns the raw underscore-joined string; splitting it is up to the caller.
	 */
	public static String getRateData(Preferences preference){
		return preference.getString(KEY_RATE);
	}
	public static String getFacebookData(Preferences preference){
		return preference.getString(KEY_FACEBOOKDATA);
	}

	public static void saveGuideData(String value) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putString(KEY_GUIDEDATA, value);
		pre.flush();
	}


	private static String createInitialPreGamePropLockData() {

		return "false_false_false_false";

	}

	/**
	 * A missing or empty value is reseeded with four false flags and flushed, so this never
	 * returns an empty string.
	 */
	public static String getPreGamePropLockData() {
		Preferences pre = getPlatformDataSharedPreferences();
		String result = pre.getString(KEY_PREGAMEPROPDATA);
		if (result == null || result.equals("")) {
			result = createInitialPreGamePropLockData();
			pre.putString(KEY_PREGAMEPROPDATA, result);
			pre.flush();
		}
		return result;
	}

	public static void savePreGamePropLockData(String value) {
		Preferences pre = getPlatformDataSharedPreferences();
		pre.putString(KEY_PREGAMEPROPDATA, value);
		pre.flush();
	}

	public static String getGuideData() {
		return getPlatformDataSharedPreferences().getString(KEY_GUIDEDATA);
	}
	
	/**
	 * Falls back to the current time when the key is absent, although the platform store seeds it
	 * on first access.
	 */
	public static long getLimitedTimeOfferInitTime(){
		Preferences pre=getPlatformDataSharedPreferences();
		return pre.getLong(KEY_LIMITTIMEOFFERINIT,System.currentTimeMillis());
	}

	/**
	 * Restarts the offer clock at the current time and returns that time. The caller must flush.
	 */
	public static long initLimitedTimeOfferInitTime(Preferences pre){
		long re=System.currentTimeMillis();
		pre.putLong(KEY_LIMITTIMEOFFERINIT,re);
		return re;
	}

	

	public static boolean isAlarmOpened(){
		return getPlatformDataSharedPreferences().getBoolean(KEY_ALARM);
	}
	public static boolean isAlarmOpened(Preferences pre) {
		return pre.getBoolean(KEY_ALARM);
	}

	/**
	 * Music and sound count as on when the key is absent, which matches the seeded values.
	 */
	public static boolean isMusicOpened(){
		return getPlatformDataSharedPreferences().getBoolean(KEY_MUSIC,true);
	}
	public static boolean isMusicOpened(Preferences pre) {
		return pre.getBoolean(KEY_MUSIC,true);
	}
	public static boolean isSoundOpened(){
		return getPlatformDataSharedPreferences().getBoolean(KEY_SOUND,true);
	}
	public static boolean isSoundOpened(Preferences pre) {
		return pre.getBoolean(KEY_SOUND,true);
	}
	/**
	 * A missing key reads as false, although the platform store seeds true.
	 */
	public static boolean isFirstMoreGame(Preferences pre) {
		return pre.getBoolean(KEY_MOREGAME);
	}
	
	public static void setAlarmOpened(boolean value){
		Preferences pre=getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_ALARM, value);
		pre.flush();
	}
	public static void setMusicOpened(boolean value){
		Preferences pre=getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_MUSIC, value);
		pre.flush();
	}
	public static void setSoundOpened(boolean value){
		Preferences pre=getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_SOUND, value);
		pre.flush();
	}
	public static void setFirstMoreGame(boolean value){
		Preferences pre=getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_MOREGAME, value);
		pre.flush();
	}
	
	/**
	 * True only after the begun flag has been set and before the finished flag is set.
	 */
	public static boolean isDurationLimitedTimeOffer(){
		Preferences pre=getPlatformDataSharedPreferences();
		boolean finished=pre.getBoolean(KEY_LIMITEDTIMEOFFERFINISHED,false);
		boolean begin=pre.getBoolean(KEY_LIMITEDTIMEOFFERBEGUN, false);
		return !finished&&begin;
	}
	public static boolean getLimitedTimeOfferFinished(Preferences pre) {
		return pre.getBoolean(KEY_LIMITEDTIMEOFFERFINISHED, false);
	}
	public static boolean getLimitedTimeOfferBegin(Preferences pre) {
		return pre.getBoolean(KEY_LIMITEDTIMEOFFERBEGUN, false);
	}
	public static void saveLimitedTimeOfferFinished(boolean value){
		Preferences pre=getPlatformDataSharedPreferences();
		pre.putBoolean(KEY_LIMITEDTIMEOFFERFINISHED, value);
		pre.flush();
	}
	/**
	 * Does not flush, unlike saveLimitedTimeOfferFinished.
	 */
	public static void saveLimitedTimeOfferBegin(Preferences pre,boolean value) {
		pre.putBoolean(KEY_LIMITEDTIMEOFFERBEGUN, value);
	}
	
	
	/**
	 * Manages the shop store: shells, pearls, lives with their regeneration time, and a count for
	 * each prop type. Lives are capped at 5 and regrow one per 900000 ms, which is 15 minutes,
	 * counted from the stored future time.
	 */
	public static class ShopPersistenceHelper {

		public static final String KEY_SHOPPREFERENCE = "shop";
		public static final String KEY_CREATETAG = "createTag";
		public static final String KEY_SHELLNUMBER = "shell";
		public static final String KEY_LIFENUMBER = "life";
		public static final String KEY_PERLNUMBER = "perl";
		public static final String KEY_FUTURETIME = "futuretime";
		/**
		 * Matches the -1 that getFullLifeFutureTime returns when no full-life time applies.
		 */
		public static final long FULLLIFEFUTURETIMENONE = -1l;
		/**
		 * A prop count's key is this prefix plus the type number, such as prop3.
		 */
		public static final String KEY_PROPTYPE = "prop";
		public static final String KEY_PROP = "prop";

		public static Preferences getPreference() {
			return Gdx.app.getPreferences(KEY_SHOPPREFERENCE);
		}
		
		/**
		 * The context is ignored; this opens the same store as getPreference().
		 */
		public static Preferences getPreference(Context context){
			return Gdx.app.getPreferences(KEY_SHOPPREFERENCE);
		}
		

		/**
		 * Seeds the store once, guarded by the create tag, so later launches keep their saved
		 * balances. Test mode gets 999999 shells and pearls; otherwise the balances start at 100
		 * and 20.
		 */
		public static void init() {
			Preferences pre = getPreference();

			boolean createTag = pre.getBoolean(KEY_CREATETAG, false);
			if (!createTag) {
				pre.putBoolean(KEY_CREATETAG, true);

				if (DoodleGame.getInstance().isTest()) {
					pre.putInteger(KEY_SHELLNUMBER, 999999);
					pre.putInteger(KEY_PERLNUMBER, 999999);
				} else {

					pre.putInteger(KEY_SHELLNUMBER, 100);
					pre.putInteger(KEY_PERLNUMBER, 20);
				}

				pre.putInteger(KEY_LIFENUMBER, 5);
				// A future time one second in the past makes getLiveNumber treat the timer as
				// elapsed. With 5 stored lives, the cap keeps the count at 5.
				pre.putLong(KEY_FUTURETIME, System.currentTimeMillis() - 1000);

				// every prop type starts with none
				pre.putInteger(getPropKey(8), 0);
				pre.putInteger(getPropKey(1), 0);
				pre.putInteger(getPropKey(9), 0);
				pre.putInteger(getPropKey(2), 0);
				pre.putInteger(getPropKey(6), 0);
				pre.putInteger(getPropKey(7), 0);
				pre.putInteger(getPropKey(5), 0);
				pre.putInteger(getPropKey(3), 0);
				pre.putInteger(getPropKey(4), 0);

				pre.flush();
			}
		}

		private static String getPropKey(int type) {
			return KEY_PROPTYPE + type;
		}

		public static int getShellNumber() {
			return getPreference().getInteger(KEY_SHELLNUMBER, 0);
		}

		public static int getPerlNumber() {
			return getPreference().getInteger(KEY_PERLNUMBER, 0);

		}

		public static int getLiveNumber() {
			return getLiveNumber(getPreference());
		}

		public static long getFutureTime() {
			Preferences preference = getPreference();
			return preference.getLong(KEY_FUTURETIME);
		}

		public static int getShellNumber(Preferences pre) {
			return pre.getInteger(KEY_SHELLNUMBER, 0);
		}

		public static int getPerlNumber(Preferences pre) {
			return pre.getInteger(KEY_PERLNUMBER, 0);
		}

		/**
		 * Counts lives including regeneration but writes nothing. While the future time is still
		 * ahead, the stored count is returned. Once it has passed, one life is due at that time
		 * plus one for each further full 15 minutes, capped at 5. Example: 2 stored lives and a
		 * future time 20 minutes past give 2 + 1 + floor(1200000 / 900000) = 4.
		 */
		public static int getLiveNumber(Preferences pre) {

			long futureTime = getFutureTime(pre);

			// Milliseconds since the future time; a negative value means the next life is not yet
			// due.
			float timeDis = System.currentTimeMillis() - futureTime;

			int left;
			left = getLeftLives(pre);

			if (timeDis < 0) {
				return left;
			}
			// one life is regenerated every 15 minutes after the future time
			int addLife = MathUtils.floor(timeDis
					/ 900000.0f);
			left = left + 1 + addLife;
			if (left < 5) {
				return left;
			} else {
				return 5;
			}
		}

		/**
		 * Returns the time at which lives reach 5, or -1 when the regenerated count is already 5.
		 */
		public static long getFullLifeFutureTime() {
			Preferences pre = getPreference();
			long futureTime = getFutureTime(pre);

			int left = getLiveNumber(pre);

			if (left < 5) {

				// Stored lives still missing after the next regeneration. Example: 2 lives give
				// dis = 2, so the bar is full 30 minutes after the future time.
				int dis = 5
						- getLeftLives(pre)
						- 1;
				// Only stored counts from 0 to 4 pass this check and yield a time.
				if (dis >= 0 && dis <= 5 - 1) {
					return dis
							* 900000L
							+ futureTime;
				}

			}
			return -1;
		}

		/**
		 * Opens the shop SharedPreferences directly through AndroidPreferences, so it does not go
		 * through Gdx.app. Unlike the no-argument version, it checks the stored count without
		 * regeneration.
		 */
		public static long getFullLifeFutureTime(Context con) {
			Preferences pre = new AndroidPreferences(con.getSharedPreferences(KEY_SHOPPREFERENCE, 0));
			long futureTime = getFutureTime(pre);

			int left = getLeftLives(pre);

			if (left < 5) {

				int dis = 5
						- left
						- 1;
				if (dis >= 0 && dis <= 5 - 1) {
					return dis
							* 900000L
							+ futureTime;
				}

			}
			return -1;
		}
		
		
		

		/**
		 * A missing key is written as 0 and flushed, yet that call still returns -1. Later calls
		 * return the stored count.
		 */
		public static int getPropNumber(int propType) {
			Preferences preferences = getPreference();
			String key = KEY_PROPTYPE + propType;
			int price = preferences.getInteger(key, -1);
			if (price == -1) {

				preferences.putInteger(key, 0);
				preferences.flush();
			}
			return price;
		}

		/**
		 * Same lookup on the given store. The seeded 0 is not flushed here.
		 */
		public static int getPropNumber(int propType, Preferences pre) {
			String key = KEY_PROPTYPE + propType;
			int price = pre.getInteger(key, -1);
			if (price == -1) {
				pre.putInteger(key, 0);
			}
			return price;
		}

		public static long getFutureTime(Preferences pre) {
			long lastConsumeTime = pre
					.getLong(ShopPersistenceHelper.KEY_FUTURETIME);
			return lastConsumeTime;
		}

		public static int getLeftLives(Preferences pre) {
			return pre.getInteger(ShopPersistenceHelper.KEY_LIFENUMBER);
		}

		/**
		 * The saveNumber overloads put an int or a long under a key. Only those that open the
		 * store themselves also flush.
		 */
		private static void saveNumber(Preferences pre, int number,
				String saveKey) {
			pre.putInteger(saveKey, number);

		}

		private static void saveNumber(int number, String saveKey) {

			Preferences preferences = getPreference();

			preferences.putInteger(saveKey, number);
			preferences.flush();
		}

		private static void saveNumber(int number, String saveKey,
				Preferences pre) {
			pre.putInteger(saveKey, number);

		}

		private static void saveNumber(long number, String saveKey) {
			Preferences preferences = getPreference();

			saveNumber(number, saveKey, preferences);

			preferences.flush();

		}

		private static void saveNumber(long number, String saveKey,
				Preferences pre) {
			pre.putLong(saveKey, number);
		}

		public static void saveShellNumber(int number) {
			saveNumber(number, KEY_SHELLNUMBER);
		}

		public static void saveShellNumber(Preferences preferences, int number) {
			saveNumber(preferences, number, KEY_SHELLNUMBER);
		}

		public static void savePerlNumber(int number) {
			saveNumber(number, KEY_PERLNUMBER);
		}

		/**
		 * Also copies the time into ArcadeState.futuretime, so the static value matches the store.
		 */
		public static void saveFuture(long number) {
			saveNumber(number, KEY_FUTURETIME);
			ArcadeState.futuretime = number;
		}

		public static void saveFuture(long number, Preferences preference) {
			saveNumber(number, KEY_FUTURETIME, preference);
			ArcadeState.futuretime = number;
		}

		/**
		 * Adds number to the stored count rather than replacing it, so a negative number
		 * subtracts; a missing key reads as 0. The new total goes to ShopUtils after the flush.
		 */
		public static void saveProp(int type, int number) {
			Preferences preference = getPreference();
			String key = getPropKey(type);
			int oldVal = preference.getInteger(key);
			int result = oldVal + number;
			preference.putInteger(key, result);
			preference.flush();
			ShopUtils.updatePropState(type, result);
		}

		/**
		 * types and numbers are parallel arrays read up to the length of types, so numbers must be
		 * at least that long. ShopUtils is told each new total before the single flush after the
		 * loop.
		 */
		public static void saveProp(int[] types, int[] numbers) {
			Preferences preference = getPreference();

			for (int i = 0; i != types.length; ++i) {
				String key = getPropKey(types[i]);
				int oldVal = preference.getInteger(key);
				int result = oldVal + numbers[i];
				ShopUtils.updatePropState(types[i], result);

				preference.putInteger(key, result);

			}
			preference.flush();

		}

		/**
		 * Adds to the shell balance and flushes, then passes the total to ShopUtils and plays the
		 * gain sound. Returns the new balance.
		 */
		public static int addShellNumber(int number) {
			Preferences preference = getPreference();
			int originNumber = getShellNumber(preference);
			int result = originNumber + number;
			saveShellNumber(preference, result);
			preference.flush();
			ShopUtils.updateShellState(result);
			
			SoundSource.getInstance().playS_obtain_shell_1();
			return result;
		}

		/**
		 * When the balance is too small, nothing changes and false is returned. Otherwise the
		 * remainder is saved, ShopUtils is updated and the spend sound plays. Example: with 30
		 * shells a cost of 50 returns false, and a cost of 20 leaves 10.
		 */
		public static boolean consumeShell(int number) {
			boolean result = false;
			int originNumber = getShellNumber();
			if (number <= originNumber) {
				result = true;
				int offset = originNumber - number;
				saveShellNumber(offset);
				
				ShopUtils.updateShellState(offset);
				
				SoundSource.getInstance().playS_cost_shell();
			}

			return result;
		}

		public static int addPerlNumber(int number) {
			int originNumber = getPerlNumber();
			int result = originNumber + number;
			savePerlNumber(result);
			
			ShopUtils.updatePerlState(result);
			SoundSource.getInstance().playS_obtain_Pearl();
			return result;
		}

		/**
		 * Pearls are spent first, and shells are added only if that succeeds, so a failed purchase
		 * changes nothing.
		 */
		public static boolean purchaseShellWithPerl(int shell, int perl) {
			boolean result = false;

			result = consumePerl(perl);
			if (result) {
				addShellNumber(shell);

			}
			return result;
		}

		public static boolean consumePerl(int number) {
			boolean success = false;
			int originNumber = getPerlNumber();
			if (number <= originNumber) {
				success = true;
				int offset = originNumber - number;
				savePerlNumber(offset);
				
				ShopUtils.updatePerlState(offset);
				
				SoundSource.getInstance().playS_cost_pearl();
			}

			return success;
		}

		/**
		 * Checks against the regenerated count, then stores the remainder, which turns regenerated
		 * lives into stored ones. It also moves the future time so regeneration continues from the
		 * right point.
		 */
		public static boolean consumeLive(int number) {
			boolean success = false;
			Preferences preference = getPreference();
			int originNumber = getLiveNumber(preference);

			if (number <= originNumber) {
				success = true;
				int offset = originNumber - number;

				long futureTime = getFutureTime(preference);
				long now = System.currentTimeMillis();
				// When lives drop from full, the timer starts fresh and the next life is due 15
				// minutes from now.
				if (originNumber == 5 && offset < 5) {
					long newFutureTime = System.currentTimeMillis()
							+ 900000L;
					ArcadeState.futuretime = newFutureTime;
					preference.putLong(KEY_FUTURETIME,
							newFutureTime);
				} else if (futureTime <= now) {
					// The lives regenerated so far are stored below, so the future time moves on
					// to the next life still to come.
					long newFutureTime = futureTime + ((now - futureTime) / 900000L + 1) * 900000L;
					ArcadeState.futuretime = newFutureTime;
					preference.putLong(KEY_FUTURETIME, newFutureTime);
				}

				// ArcadeState.remainingLives and ShopUtils receive the same count after the flush.
				preference.putInteger(KEY_LIFENUMBER, offset);
				preference.flush();
				
				ArcadeState.remainingLives = offset;
				
				ShopUtils.updateLiveState(offset);

			}

			return success;
		}



		/**
		 * Reads through getPropNumber, so a missing type is seeded with 0 on this store, and that
		 * 0 is flushed only if the consume succeeds.
		 */
		public static boolean consumeProp(int type, int number) {
			boolean success = false;
			Preferences preference = getPreference();
			int originNumber = getPropNumber(type, preference);

			if (number <= originNumber) {
				success = true;

				int offset = originNumber - number;

				String key = getPropKey(type);
				preference.putInteger(key, offset);
				preference.flush();

				ShopUtils.updatePropState(type, offset);
			}

			return success;
		}

		/**
		 * Adds lives on top of the regenerated count. Reaching 5 caps the count and sets the
		 * future time 2 seconds back, so the timer reads as elapsed. Below 5, each added life
		 * pushes the future time 15 minutes further.
		 */
		public static void addLive(int number) {
			// consider future time

			Preferences preference = getPreference();
			int originNumber = getLiveNumber(preference);
			int result = originNumber + number;
			if (result >= 5) {
				saveFuture(
						System.currentTimeMillis()
								- 2000L,
						preference);
				result = 5;
			} else {

				// The lives regenerated in each whole 15 minutes past the stored future time are
				// stored below, so it first moves on by those 15 minutes.
				long futureTime = getFutureTime(preference);
				if (futureTime <= System.currentTimeMillis()) {
					// Example: a future time 20 minutes past moves on by 1200000 / 900000 * 900000
					// = 900000 ms, the one whole step.
					ArcadeState.futuretime = futureTime
							+ (System.currentTimeMillis() - futureTime) / 900000L * 900000L;
				}
				// While the stored time is still ahead, this reads ArcadeState.futuretime as it
				// stands, so that static field must already match the store.
				long newFutureTime = ArcadeState.futuretime
						+ number
						* 900000L;

				ArcadeState.futuretime = newFutureTime;
				saveFuture(newFutureTime, preference);
			}
			// The count goes to the same store as the time, and both share the flush below.
			saveNumber(result, KEY_LIFENUMBER, preference);
			ArcadeState.remainingLives = result;
			preference.flush();
			
			ShopUtils.updateLiveState(result);
		}

		/**
		 * Delegates to saveProp, so number is added to the stored count.
		 */
		public static void addProp(int type, int number) {
			saveProp(type, number);
		}

		public static void addProp(int[] types, int[] numbers) {

			saveProp(types, numbers);
		}

	}

}
