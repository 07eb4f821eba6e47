/*
 * Exercises the application's Facebook calls against LocalGraph, seeded with one friend. A life
 * and then a request for a life are sent to her, and each step waits on the callback its wrapper
 * carries. A score of 11 is posted, and the scores are polled through a Graph request until two
 * entries come back. Last, the map's send-lives dialog is opened on the render thread and found
 * visible.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.level.ui.AbstractFacebook;
import com.doodlemobile.fishsmasher.level.ui.FacebookSendLife;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.facebook.HttpMethod;
import com.facebook.LocalGraph;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.fishsmasher.model.Parser;
import com.facebook.fishsmasher.model.ReceiveGraphUser;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lives and scores on Facebook, as public calls: a life is sent to a friend and one asked for through the
 * requests dialog, the posted score is among the level's scores, and the map opens its send-lives
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Test
	public void aLifeIsSentAndTheScoreIsPosted() throws Exception {
		LocalGraph.addFriend("2", "Ann", 30);
		AppDriver app = new AppDriver();
		app.toMenu();
		GraphUser ann = new ReceiveGraphUser();
		ann.setId("2");
		ann.setName("Ann");
		Array<GraphUser> friends = new Array<GraphUser>();
		friends.add(ann);
		AtomicBoolean sent = new AtomicBoolean();
		// obj1 carries the recipients and obj2 the callback; its run sets the flag that waitUntil
		// polls.
		AbstractFacebook.MessageObjectWrapper wrapper = new AbstractFacebook.MessageObjectWrapper();
		wrapper.obj1 = friends;
		wrapper.obj2 = (AbstractFacebook.RequestCallBack) () -> sent.set(true);
		FishSmasherApplication.getInstance().sendLive(wrapper);
		app.waitUntil("the life to be sent", sent::get);
		AtomicBoolean asked = new AtomicBoolean();
		AbstractFacebook.MessageObjectWrapper ask = new AbstractFacebook.MessageObjectWrapper();
		ask.obj1 = friends;
		ask.obj2 = (AbstractFacebook.RequestCallBack) () -> asked.set(true);
		FishSmasherApplication.getInstance().sendAskfor(ask);
		app.waitUntil("the ask for a life to be sent", asked::get);

		FishSmasherApplication.getInstance().postScore(11);
		AtomicReference<List<GraphObject>> scores = new AtomicReference<List<GraphObject>>();
		app.waitUntil("the scores", () -> {
			// Each poll starts a new asynchronous request, so a check may read the result of an
			// earlier poll; two scores are needed before the one at index 1 is compared with the
			// posted 11.
			new Request(Session.getActiveSession(), "/app/scores", null, HttpMethod.GET,
					(Response response) -> scores.set(Parser.typedListFromResponse(response, GraphObject.class)))
					.executeAsync();
			return scores.get() != null && scores.get().size() == 2;
		});
		assertEquals(11, scores.get().get(1).getProperty("score"));
		assertTrue(sent.get());

		app.toMap();
		// postRunnable runs the show call on the app's render thread, and the 30 frames give the
		// dialog time to appear.
		Gdx.app.postRunnable(() -> LevelStage.getInstance().showFacebookSend());
		app.frames(30);
		assertNotNull(AppDriver.find(LevelStage.getInstance().getRoot(), FacebookSendLife.class, Actor::isVisible));
		app.stop();
	}
}
