package com.doodlemobile.fishsmasher.app;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: the README's start. It starts the app on the device stand-in, prints the game's
 * log, and takes the device's touchscreen and back key from the terminal (or the file named by
 * -Dplay.input): "tap X Y" at a point of the 480 x 800 stage (y up), "back", "wait SECONDS",
 * "quit".
 */
@RunWith(RobolectricTestRunner.class)
public class PlayApp {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		final AppDriver app = new AppDriver();
		BufferedReader input = new BufferedReader(new FileReader(System.getProperty("play.input", "/dev/tty")));
		System.out.println("Commands: tap X Y | back | wait SECONDS | quit");
		String line;
		while ((line = input.readLine()) != null && !line.trim().equals("quit")) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("tap") && words.length == 3) {
				app.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			} else if (words[0].equals("back")) {
				app.back();
			} else if (words[0].equals("wait") && words.length == 2) {
				final long until = System.currentTimeMillis() + (long) (Float.parseFloat(words[1]) * 1000);
				app.waitUntil("the time", new Callable<Boolean>() {
					@Override
					public Boolean call() {
						return System.currentTimeMillis() >= until;
					}
				});
			}
			app.frames(30);
			System.out.println("screen: " + app.screen());
		}
		app.stop();
	}
}
