/*
 * Plays level 8 and quits through the driver. It then expects the Fail panel attached to the level
 * stage and, after Retry, the Begin panel.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertNotNull;

import com.doodlemobile.fishsmasher.level.ui.Begin;
import com.doodlemobile.fishsmasher.level.ui.Fail;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back in a level asks to quit, quitting fails the level, and Retry begins it again. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	@Test
	public void quittingFailsTheLevel() throws Exception {
		AppDriver.reachLevel(8);
		AppDriver app = new AppDriver();
		app.playLevel(8);
		app.quit();
		// A non-null getStage() means the panel is attached to a stage, not only built and kept.
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Fail.class, fail -> fail.getStage() != null));
		app.tap(AppDriver.button(LevelStage.getInstance(), "retry"));
		// 60 frames give the retry transition time before Begin is looked for.
		app.frames(60);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), Begin.class, begin -> begin.getStage() != null));
		app.stop();
	}
}
