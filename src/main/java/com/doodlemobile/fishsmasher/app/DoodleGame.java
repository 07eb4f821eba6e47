/*
 * Runs the game's screen flow on top of libGDX's Game and answers the Doodle platform interface.
 * create() records the instance in a static field, shows the loading screen and sets up the shared
 * camera and shape renderer. After that, screens switch through the show* methods: the level, game
 * and menu screens are each built on first use and kept for reuse. Screens are held in static
 * fields so other code can reach them without a reference to the game. From showFullScreenAd down,
 * each platform hook does nothing or returns false, except getServerTime, which returns 0.
 */
package com.doodlemobile.fishsmasher.app;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LoadingScreen;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;
import com.doodlemobile.fishsmasher.states.DoodleState;
import com.doodlemobile.fishsmasher.states.FarmState;
import com.doodlemobile.fishsmasher.utils.MyLog;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.platform.Doodle;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class DoodleGame extends Game implements Doodle {
	
	/**
	 * One state object shared by every screen; showGameRoundFullScreenGame asks it whether enough
	 * rounds have been played.
	 */
	public static final DoodleState sDoodleState = new DoodleState();
	
	private static DoodleGame sGame;
	public static LoadingScreen sLoadingScreen;
	private static GameScreen sGameScreen;
	private MenuScreen mMenuScreen;
	public static LevelScreen sLevelScreen;
	/**
	 * Written only by pause(): the last screen shown that was not the loading screen.
	 */
	public static Screen sCurrentScreen;
	public ShapeRenderer mShapeRenderer;
	public OrthographicCamera mCamera;
	public static FarmState farmState;
	
	private GCManagement mGCManagement;
	
	/**
	 * If create() has not run yet, this asks the app to exit and still returns null, so callers
	 * get null in that case.
	 */
	public static DoodleGame getInstance(){
		if(sGame == null){
			try{
				Gdx.app.exit();
			}catch (Throwable t) {
			}
		}
		return sGame;
	}
	
	/**
	 * The static instance is set first, so screens built during setScreen can already reach it
	 * through getInstance.
	 */
	@Override
	public void create() {
		sGame = this;
		sLoadingScreen = new LoadingScreen();
		setScreen(sLoadingScreen);
		mShapeRenderer = new ShapeRenderer();
		mCamera = new OrthographicCamera();
		// A fixed 480 by 800 view with y pointing up (false), whatever the device's real
		// resolution.
		mCamera.setToOrtho(false, 480.0F, 800.0F);
		mGCManagement = new GCManagement();
	}
	
	/**
	 * Builds one screen per call: the first call creates the menu screen, the second gets the game
	 * screen, and later calls do nothing. It always returns true.
	 */
	public boolean init(){
		if(mMenuScreen == null){
			mMenuScreen = new MenuScreen();
		}else if(sGameScreen == null){
			sGameScreen = GameScreen.getInstance();
		}
		return true;
	}

	/**
	 * Any Throwable is caught and dropped so one bad frame does not end the loop. A throw inside
	 * super.render skips that frame's sound and GC updates.
	 */
	@Override
	public void render() { 
		try{
			super.render();
			SoundSource.update();
			mGCManagement.update();
		}catch (Throwable t) {
		}
	}

	public boolean isTest(){
		return true;
	}
	
	/**
	 * Disposes only the screens that were actually created. The null checks let this run even if a
	 * screen was never shown.
	 */
	@Override
	public void dispose() {
		if(sLevelScreen != null)
			sLevelScreen.dispose();
		if(sGameScreen != null)
			sGameScreen.dispose();
		if(mMenuScreen != null)
			mMenuScreen.dispose();
	}
	
	/**
	 * Stores the screen to return to after a pause. The loading screen is not stored, so resuming
	 * through it does not overwrite the real target.
	 */
	@Override
	public void pause() {
		super.pause();
		if(getScreen()!= sLoadingScreen && sLoadingScreen != null)
			sCurrentScreen = getScreen();
	}
	
	public void showLevelScreen() {
		if(sLevelScreen == null){
			sLevelScreen = new LevelScreen();
		}
		setScreen(sLevelScreen);
	}
	
	/**
	 * setScreen has already called show() on the level screen, so each variant method acts on a
	 * screen that is on display; Normal and default call show() a second time.
	 */
	public void showLevelScreen(LevelScreen.ScreenType screenType){
		showLevelScreen();
		switch (screenType) {
		case Begin:
			sLevelScreen.showBegin();
			break;
		case Normal:
			sLevelScreen.show();
			break;
		case Failed:
			sLevelScreen.showFailed();
			break;
		case FailNoStar:
			sLevelScreen.showFailNoStar();
			break;
		case Complete:
			sLevelScreen.showComplete();
			break;
		case FailureLead:
			sLevelScreen.showFailureLead();
			break;
	
		default:
			sLevelScreen.show();
			break;
		} 
	}
	
	/**
	 * Shows the ad only once sDoodleState reports enough rounds; in this class showFullScreenAd
	 * itself does nothing.
	 */
	public void showGameRoundFullScreenGame(){
		if(sDoodleState.enoughRound()){
			showFullScreenAd();
		}
	}
	
	/**
	 * Needs showLevelScreen to have run at least once first, because sLevelScreen is only created
	 * there.
	 */
	public void showLevelUp(boolean up,boolean purchaseState){
		sLevelScreen.showLevelUp(up, purchaseState);
	}
	
	/**
	 * Logs the level before switching. setScreen comes before start, so the level starts on a
	 * screen that is already shown; gameIndex is passed through to start unchanged.
	 */
	public void showGameScreen(int gameIndex) {
		FishSmasherGameCounts.logLevel("levelXCounts", gameIndex);
		if(sGameScreen == null){
			MyLog.log("create");
			sGameScreen = GameScreen.getInstance();
		}
		setScreen(sGameScreen);
		sGameScreen.start(gameIndex);
	}
	
	public void showMenuScreen(){
		if(mMenuScreen == null){
			mMenuScreen = new MenuScreen();
			// Only asks the JVM to collect, right after the menu is built for the first time.
			System.gc();
		}
		setScreen(mMenuScreen);
	}
	
	@Override
	public void showFullScreenAd() {
	}
	
	@Override
	public boolean isFullScreenSmallReady() {
		return false;
	}
	
	@Override
	public void showFullScreenSmallScreenExitAd() {
	}
	
	@Override
	public boolean adFree() {
		return false;
	}
	
	@Override
	public boolean isFullScreenSmallShowing() {
		return false;
	}
	
	@Override
	public void closeFullScreenSmall() {
	}
	
	@Override
	public void closeFullScreenSmallExit() {
	}

	@Override
	public void setCloseFullScreenListener(Resources.FullScreenCloseListener listener) {
	}
	
	@Override
	public void showFeatureView() {
		
	}
	
	@Override
	public void closeFeatureView() {
	}
	
	@Override
	public void startMoreGame() {
	}
	
	@Override
	public boolean isFirstLogin(){
		return false;
	}
	
	@Override
	public boolean showLimitedTimeOffer() {
		return false;
	}
	
	@Override
	public long getServerTime() {
		return 0;
	}
	
	@Override
	public void saveFBLevel(String level) {
	}
	
	public boolean isSmallScreen(){
		return false;
	}
	
	public boolean rate() {
		return false;
	}

	public boolean shouldRate(int starNum) {
		return false;
	}
	
	public void recordRate() {
	}

	@Override
	public void setAdfree(boolean f) {
	}
	
	@Override
	public void restart(){
		
	}
	@Override
	public void purchase(int index) {
	}

	@Override
	public boolean isFeatureViewShow() {
		return false;
	}

	@Override
	public boolean isFullScreenSmallExitShow() {
		return false;
	}

	@Override
	public boolean isFullScreenSmallShow() {
		return false;
	}

	@Override
	public void initPlatform() {
		
	}

	public boolean isAlarmOpened() {
		return false;
	}

	public void setAlarmOpened(boolean opened) {
		
	}

	public boolean isMusicOpened() {
		return false;
	}

	public void setMusicOpened(boolean opened) {
	}

	public boolean isSoundOpened() {
		return false;
	}

	public void setSoundOpened(boolean opened) {
	}

	public boolean showFacebook(int level){
		return false;
	}
	
	public void publishFeedDialog(int type, int level) {

	}
	
	public boolean isNetWorkConnected() {
		return false;
	}

	public boolean isFirstMoreGame() {
		return false;
	}

	public void setFirstMoreGame(boolean state) {

	}
}
