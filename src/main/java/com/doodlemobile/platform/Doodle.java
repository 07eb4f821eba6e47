/*
 * Declares the calls the game makes into the platform: full-screen, small and exit ads with their
 * close listener, the feature view, more games, billing by item index, the ad-free flag, a
 * limited-time offer, server time, first login, level saving, restart and setup.
 */
package com.doodlemobile.platform;

import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * What the game asks of the platform: ads, billing, server time and the platform settings.
 */
public interface Doodle {

	void showFullScreenAd();

	boolean isFullScreenSmallReady();

	void showFullScreenSmallScreenExitAd();

	boolean adFree();

	boolean isFullScreenSmallShowing();

	void closeFullScreenSmall();

	void closeFullScreenSmallExit();

	void setCloseFullScreenListener(Resources.FullScreenCloseListener listener);

	void showFeatureView();

	void closeFeatureView();

	void startMoreGame();

	boolean isFirstLogin();

	boolean showLimitedTimeOffer();

	long getServerTime();

	void saveFBLevel(String level);

	void setAdfree(boolean f);

	void restart();

	void purchase(int index);

	boolean isFeatureViewShow();

	boolean isFullScreenSmallExitShow();

	boolean isFullScreenSmallShow();

	void initPlatform();
}
