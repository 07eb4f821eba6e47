package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a pause, the resume shows the loading screen, then the screen that was active. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	@Test
	public void resumeReturnsToTheMap() throws Exception {
		AppDriver app = new AppDriver();
		app.toMap();
		app.controller.pause();
		app.controller.resume();
		assertTrue(app.screen() instanceof LoadingScreen);
		app.waitUntil("the map again", () -> app.screen() instanceof LevelScreen);
		app.stop();
	}
}
