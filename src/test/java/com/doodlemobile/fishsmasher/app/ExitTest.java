/*
 * Opens the menu and presses back to raise the exit dialog. It answers No and checks that the
 * dialog is gone while the activity keeps running, then presses back again, answers Yes, and waits
 * for the activity to be finishing.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.ExitContent;
import com.doodlemobile.fishsmasher.scenes.stages.MenuStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the menu opens the exit dialog; No closes it, Yes leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void backOpensTheExitDialog() throws Exception {
		AppDriver app = new AppDriver();
		app.toMenu();
		// The menu is taken from the input processor, and the cast assumes a MenuStage is
		// installed there once the menu shows; the same stage is searched after both answers.
		MenuStage menu = (MenuStage) com.badlogic.gdx.Gdx.input.getInputProcessor();
		app.back();
		app.frames(30);
		assertNotNull(AppDriver.find(menu.getRoot(), ExitContent.class, dialog -> true));
		app.tap(AppDriver.button(menu, "exit_no"));
		app.frames(30);
		assertNull(AppDriver.find(menu.getRoot(), ExitContent.class, dialog -> true));
		assertFalse(app.controller.get().isFinishing());
		app.back();
		app.frames(30);
		app.tap(AppDriver.button(menu, "exit_yes"));
		app.waitUntil("the app to finish", () -> app.controller.get().isFinishing());
		assertTrue(app.controller.get().isFinishing());
		app.stop();
	}
}
