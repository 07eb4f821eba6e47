/*
 * Opens the map and taps the music and alarm toggle buttons. It checks the live singletons and the
 * "platform" preferences, then checks that the home button leads to the menu screen.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.platform.AlarmManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map's music and notification toggles apply and persist, and home goes to the menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void togglesApplyAndPersist() throws Exception {
		AppDriver app = new AppDriver();
		app.toMap();
		// Tapping the button named for music on turns music off, and the one named for alarms off
		// turns alarms on, as the asserts show.
		app.tap(AppDriver.button(LevelStage.getInstance(), "levelSettingMusicOn"));
		app.tap(AppDriver.button(LevelStage.getInstance(), "levelSettingAlarmOff"));
		SharedPreferences platform = RuntimeEnvironment.getApplication().getSharedPreferences("platform", 0);
		assertFalse(SoundSource.getInstance().isEnableMusic());
		// Each default is the opposite of the expected value, so a missing key fails the assert.
		assertFalse(platform.getBoolean("musicOpened", true));
		assertTrue(AlarmManagement.getInstance().isEnable());
		assertTrue(platform.getBoolean("alarmOpened", false));
		app.tap(AppDriver.button(LevelStage.getInstance(), "setting_home"));
		app.waitUntil("the menu", () -> app.screen() instanceof MenuScreen);
		app.stop();
	}
}
