package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertNotNull;

import com.doodlemobile.fishsmasher.level.ui.Avatars;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.level.ui.WrapAvatar;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.facebook.LocalGraph;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 32: logging in fetches the friends and their scores and puts each friend's avatar on the
 * marker of the level reached; logging out takes them off. The pictures the game asks Facebook
 * for are answered on this machine, with the app's launcher icon.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	@Test
	public void theFriendsShowOnTheMap() throws Exception {
		URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() {
						return new ByteArrayInputStream("{\"data\":{\"url\":\"file:src/main/res/drawable/ic_launcher.png\"}}".getBytes());
					}
				};
			}
		});
		LocalGraph.setScore(5);
		LocalGraph.addFriend("2", "Ann", 30);
		LocalGraph.addFriend("3", "Bob", 12);
		AppDriver app = new AppDriver();
		app.toMap();
		FishSmasherApplication.getInstance().login();
		app.waitUntil("the friends on the map", () -> avatars() == 3);
		Level thirty = AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == 30);
		WrapAvatar ann = AppDriver.find(Avatars.getInstance(), WrapAvatar.class, avatar -> avatar.getX() == thirty.getX() + 3);
		assertNotNull(ann.getAvatarTextureRegion());
		FishSmasherApplication.getInstance().logout();
		app.waitUntil("the friends gone", () -> avatars() == 1);
		app.stop();
	}

	private static int avatars() {
		return Avatars.getInstance().getChildren().size;
	}
}
