/*
 * Waits for the menu screen and lets it settle. It then taps the Play position and waits for the
 * map screen.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts to the menu through the loading screen, and Play opens the map. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsMenuAndPlayShowsTheMap() throws Exception {
		final AppDriver app = new AppDriver();
		app.waitUntil("the menu", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.screen() instanceof MenuScreen;
			}
		});
		// 90 frames let the menu finish appearing before the tap.
		app.frames(90);
		// Play is tapped by screen position (240, 317), not found by name.
		app.tap(240, 317);
		app.waitUntil("the map", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.screen() instanceof LevelScreen;
			}
		});
		assertTrue(app.screen() instanceof LevelScreen);
		app.stop();
	}
}
