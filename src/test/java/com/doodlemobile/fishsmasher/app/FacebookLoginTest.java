package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.level.ui.AbstractFacebook;

import com.doodlemobile.fishsmasher.level.ui.Avatars;
import com.doodlemobile.fishsmasher.level.ui.FacebookReceiveAskfor;
import com.doodlemobile.fishsmasher.level.ui.FacebookReceiveLife;
import com.doodlemobile.fishsmasher.level.ui.FacebookSendAskfor;
import com.doodlemobile.fishsmasher.level.ui.FacebookSendLife;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.level.ui.TopList;
import com.doodlemobile.fishsmasher.level.ui.TopLists;
import com.doodlemobile.fishsmasher.level.ui.WrapAvatar;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.alibaba.fastjson.JSONObject;
import com.facebook.LocalGraph;
import com.facebook.fishsmasher.model.FacebookPersistence;
import com.facebook.fishsmasher.model.FacebookStateUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in fetches the friends and their scores and puts each friend's avatar
 * on the marker of the level reached, where a tap on two friends' stack fans it out, and a level's
 * top list, shown with no friend before, fills, and filled again under the player's tab keeps each
 * avatar once and each tab's layout; the requests the app was opened with fill the dialogs: a life
 * a friend sent is received, a friend who asked for one is answered, once; the friends asked for
 * lives are remembered as asked; logging out takes the friends off and leaves the player's own
 * avatar to a tap, and logging in again (the first call makes way for a new session) brings them
 * back beside the player's own avatar, with no request answered before, and a list opened then
 * holds each friend once. The pictures the game asks
 * Facebook for are answered on this machine, with the app's launcher icon.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	@Test
	public void theFriendsAndTheirRequestsCome() throws Exception {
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
		LocalGraph.addFriend("4", "Cat", 12);
		String life = LocalGraph.addRequest("2", "Ann", "Send a life to your friends");
		String ask = LocalGraph.addRequest("3", "Bob", "Please send me a life to get me through this level!");
		AppDriver.wallet(0, 0, 2, System.currentTimeMillis() + 45 * 60000);
		AppDriver app = new AppDriver(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://apps.facebook.com/app/?request_ids=" + life + "," + ask)));
		int[] asking = {-1};
		FacebookStateUtils.getInstance().addAskforReceiver(new StateReceiver() {
			@Override
			public void update(int count) {
				asking[0] = count;
			}

			@Override
			public void minus(int count) {
				asking[0] -= count;
			}
		});
		app.toMap();
		TopList top = TopLists.getInstance().getTopList(30);
		Gdx.app.postRunnable(() -> {
			LevelStage.getInstance().addActor(top);
			top.setPosition(40, 300);
			top.init();
		});
		app.frames(3);
		FishSmasherApplication.getInstance().login();
		app.waitUntil("the friends on the map", () -> avatars() == 4);
		Level thirty = AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == 30);
		WrapAvatar ann = AppDriver.find(Avatars.getInstance(), WrapAvatar.class, avatar -> avatar.getX() == thirty.getX() + 3);
		assertNotNull(ann.getAvatarTextureRegion());
		Gdx.app.postRunnable(top::init);
		app.frames(3);
		assertNotNull(AppDriver.find(top, Label.class, score -> "1019".equals(score.getText().toString())));
		app.tap(AppDriver.find(top, TopList.FacebookRankTab.class, tab -> tab.getX() > 5));
		Gdx.app.postRunnable(top::init);
		app.frames(3);
		app.tap(AppDriver.find(top, TopList.FacebookRankTab.class, tab -> tab.getX() == 5));
		assertEquals(20, AppDriver.find(top, MyGroup.class, avatars -> avatars.getHeight() == 50).getChildren().size);
		assertEquals(0, AppDriver.find(top, Label.class, score -> "1000".equals(score.getText().toString())).getX(), 0);
		Gdx.app.postRunnable(top::remove);
		assertEquals(2, PersistenceHelper.ShopPersistenceHelper.getLiveNumber());
		assertEquals(1, asking[0]);
		Level twelve = AppDriver.find(LevelStage.getInstance().getRoot(), Level.class, marker -> marker.getLevel() == 12);
		WrapAvatar stack = AppDriver.find(Avatars.getInstance(), WrapAvatar.class,
				avatar -> avatar.getX() == twelve.getX() + 3 && avatar.getTouchable() == Touchable.enabled);
		app.tap(stack);
		app.waitUntil("the stack fanned out", () -> AppDriver.find(Avatars.getInstance(), WrapAvatar.class,
				avatar -> avatar != stack && avatar.getX() == stack.getX() && avatar.getY() == stack.getY()) == null);

		AbstractFacebook receiveLife = open(app, () -> LevelStage.getInstance().showFacebookReceiveLife(), FacebookReceiveLife.class);
		app.tap(AppDriver.buttons(receiveLife, "receive").get(0));
		app.waitUntil("the life received", () -> PersistenceHelper.ShopPersistenceHelper.getLiveNumber() == 3);

		AbstractFacebook receiveAskfor = open(app, () -> LevelStage.getInstance().showFacebookReceiveAskfor(), FacebookReceiveAskfor.class);
		app.tap(AppDriver.buttons(receiveAskfor, "receive").get(0));
		app.waitUntil("the friend answered", () -> asking[0] == 0);
		app.frames(60);
		assertEquals(0, asking[0]);

		AbstractFacebook sendAskfor = open(app, () -> LevelStage.getInstance().showFacebookSendAskfor(), FacebookSendAskfor.class);
		app.tap(AppDriver.buttons(sendAskfor, "sendBtn").get(0));
		app.frames(10);
		assertTrue(FacebookPersistence.getAskInfoAsJSONObject().containsKey("2"));
		JSONObject sent = FacebookPersistence.getSendInfoAsJSONObject();
		assertTrue(sent == null || !sent.containsKey("2"));
		FishSmasherApplication.getInstance().logout();
		app.waitUntil("the friends gone", () -> avatars() == 1);

		WrapAvatar me = Avatars.getInstance().getMe();
		while (AppDriver.find(LevelStage.getInstance().getRoot(), AbstractFacebook.class, shown -> true) != null) {
			app.back();
			app.frames(30);
		}
		app.tap(me);
		float x = me.getX();
		FishSmasherApplication.getInstance().login();
		FishSmasherApplication.getInstance().login();
		app.waitUntil("the friends back", () -> avatars() == 4);
		assertEquals(x, me.getX(), 0);
		assertEquals(0, asking[0]);
		AbstractFacebook sendLife = open(app, () -> LevelStage.getInstance().showFacebookSend(), FacebookSendLife.class);
		AbstractFacebook.ContentGroup list = AppDriver.find(sendLife, AbstractFacebook.ContentGroup.class, rows -> true);
		assertEquals(3, list.getSelectedItemUser().size);
		assertEquals(AbstractFacebook.ContentGroup.minHeight, list.getHeight(), 0);
		app.stop();
	}

	/** Shows the dialog and selects all it lists. */
	private static AbstractFacebook open(AppDriver app, Runnable show, Class<? extends AbstractFacebook> type) throws Exception {
		Gdx.app.postRunnable(show);
		app.frames(30);
		AbstractFacebook dialog = AppDriver.find(LevelStage.getInstance().getRoot(), type, shown -> shown.getStage() != null);
		app.tap(AppDriver.find(dialog, AbstractFacebook.SelectAll.class, all -> true));
		return dialog;
	}

	private static int avatars() {
		return Avatars.getInstance().getChildren().size;
	}
}
