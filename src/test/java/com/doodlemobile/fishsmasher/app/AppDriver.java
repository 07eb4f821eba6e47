package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Screen;

import device.Device;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a device would: the activity through Robolectric, then the device's GL thread.
 * Stage coordinates (480 x 800, y up) are turned into touches on the screen.
 */
public class AppDriver {

	private static final long TIMEOUT = 30000;
	private static final long STEP = 20;
	/** Long enough that no music ends during a test. */
	private static final int MUSIC_MILLIS = 3600000;

	public final ActivityController<FishSmasherApplication> controller;
	public final Device device;

	public AppDriver() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MUSIC_MILLIS, 0));
		controller = Robolectric.buildActivity(FishSmasherApplication.class).setup();
		device = new Device(controller.get());
		device.start();
	}

	public DoodleGame game() {
		return DoodleGame.getInstance();
	}

	public Screen screen() {
		return DoodleGame.getInstance() == null ? null : DoodleGame.getInstance().getScreen();
	}

	/**
	 * Lets the main thread and the game run until the condition holds.
	 */
	public void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			Thread.sleep(STEP);
		}
	}

	/** Lets the game run for the given frames. */
	public void frames(int frames) throws Exception {
		final int until = device.getFrames() + frames;
		waitUntil(frames + " frames", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return device.getFrames() >= until;
			}
		});
	}

	/** A tap at a point of the stage. */
	public void tap(float stageX, float stageY) throws Exception {
		device.tap(stageX, Device.HEIGHT - stageY);
		frames(3);
	}

	public void back() throws Exception {
		device.back();
		frames(3);
	}

	public void stop() throws Exception {
		device.stop();
	}
}
