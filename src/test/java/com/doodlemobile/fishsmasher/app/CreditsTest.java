/*
 * Drives the app to the menu, opens the credits and closes them again, checking after each tap
 * whether a Credits actor can be found under the menu stage's root.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.Credits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The credits open from the menu and close again. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

	@Test
	public void creditsOpenAndClose() throws Exception {
		AppDriver app = new AppDriver();
		app.toMenu();
		Stage menu = (Stage) Gdx.input.getInputProcessor();
		app.tap(AppDriver.button(menu, "credits"));
		// Frames pass between each tap and its check, so the tap's effect can take hold before the
		// actor tree is searched.
		app.frames(60);
		assertNotNull(AppDriver.find(menu.getRoot(), Credits.class, credits -> true));
		app.tap(AppDriver.button(menu, "close"));
		app.frames(30);
		assertNull(AppDriver.find(menu.getRoot(), Credits.class, credits -> true));
		app.stop();
	}
}
