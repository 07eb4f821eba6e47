/*
 * Connects the game to Facebook through the SDK's Session API. It logs in, loads the player's
 * profile, the app's score list and any incoming app requests, and shows the feed and request
 * dialogs. Login opens the active session with loginCallback; once the session is open,
 * onSessionStateChange runs one request batch that fills mMe, the score lists and the
 * received-request lists, then hands the users to FacebookTextureWrapper. Dialog work is queued on
 * mHandler, and results meant for the game are posted to the libGDX thread with
 * Gdx.app.postRunnable. The owning Activity must forward its lifecycle calls and activity results
 * so UiLifecycleHelper can track the session.
 */
package com.facebook.fishsmasher.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.level.ui.AbstractFacebook;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

	/**
	 * Share types passed to publishFeedDialog. Only SHARE_TYPE_CONGRATS does anything after a
	 * successful post: it logs a count and grants the share reward.
	 */
	public static final int SHARE_TYPE_COMPLETE = 1;
	public static final int SHARE_TYPE_CONGRATS = 2;
	
	/**
	 * Login state kept in mStatus. BIND is set once the profile or the fetch batch returns, and
	 * NONE is set by logout and onDestroy.
	 */
	public enum FacebookMessageStatus {
		BIND, DISBIND, NONE
	}

	private static final int AVATARSIZE = 32;
	private static final String baseSharePicUrl = "http://cdn.sharepics.example/FishSmasher";
	private static final String gameAddMessage = "Most mysterious accumulative Match-3 game ever!";
	private static final String timelineMessage = "New level completed,challenge me!";
	public static final String appId = "YOUR_FACEBOOK_APP_ID";
	public static final String requestObjectAskfor = "YOUR_OPEN_GRAPH_OBJECT_ID";
	public static final String requestObjectLife = "YOUR_OPEN_GRAPH_OBJECT_ID";
	private static final String requestOpenGraphObjectId = "";
	/**
	 * Keys for the requests dialog bundle. The action type and object id together mark a request
	 * as a sent life or an ask for a life.
	 */
	private static final String requestActionTypeKey = "action_type";
	private static final String requestObjectIdKey = "object_id";
	private static final String requestTitleKey = "title";
	private static final String requestInviteTitle = "Invite friends";
	private static final String requestInvite = "Farm is very funny.Play it with me!";
	private static final String requestSendLifeTitle = "Send a life";
	private static final String requestAskforLifeTitle = "Please help me and send a life";
	private static final String requestActionAskfor = "askfor";
	private static final String requestActionSend = "send";
	private static final String requestSendLife = "Send a life to your friends";
	private static final String requestAskLife = "Please send me a life to get me through this level!";
	private static final String requestMessage = "message";
	private static final String requestSendAskFilters = "filters";
	private static final String requestSendAskFilters_type_app_non_users = "app_non_users";
	private static final String requestSendAskFilters_type_app_users = "app_users";
	/**
	 * Message codes dispatched by the switch in initHandler; the public request methods only
	 * enqueue these codes and never show dialogs directly.
	 */
	private static final int HANDLE_SENDREQUEST = 1;
	private static final int HANDLE_DELETEREQUEST = 2;
	private static final int HANDLE_ASKFORREQUEST = 3;
	private static final int HANDLE_INVITE = 4;
	private static final int HANDLE_ASKFORPUBLISHACTIONS = 5;
	/**
	 * Players with a score from the app's score list. Friends are inserted at the front and the
	 * player's own entry is appended, so the player's entry ends up last.
	 */
	private List<GraphUser> mUsers = new ArrayList<GraphUser>();
	/**
	 * The same scored friends in arrival order, without the player's own entry.
	 */
	private List<GraphUser> mFriendsUser = new ArrayList<GraphUser>();
	private List<GraphUser> mInvitableFriends = new ArrayList<GraphUser>();
	/**
	 * Senders of incoming "send a life" requests, each tagged with a requestId property so
	 * deleteRequests can remove the request later.
	 */
	private List<GraphUser> mReceiveLiveUsers = new ArrayList<GraphUser>();
	private List<GraphUser> mReceiveAskforUsers = new ArrayList<GraphUser>();
	/**
	 * Request ids taken from the launch intent's data URI by collectRequest; stays null when the
	 * intent carries none.
	 */
	private String[] mRequestIds;
	private UiLifecycleHelper mUiLifecycleHelper;
	private Handler mHandler;
	private GraphUser mMe;
	private Activity mActivity;
	private FacebookMessageStatus mStatus = FacebookMessageStatus.NONE;
	/**
	 * Guards login against running twice while a login is already in progress; cleared by
	 * stopLogin, the fetch batch callback, logout and the failure paths of login.
	 */
	private boolean mLogining = false;
	/**
	 * Reused between calls to build the share picture URL, so each call resets its length to zero
	 * first.
	 */
	private StringBuilder mStringBuilder;


	/**
	 * Calls onCreate on UiLifecycleHelper with the saved state before any other use. No session
	 * callback is passed here, because each login or publish call attaches its own. The handler is
	 * created here so the queueing methods work right after construction.
	 */
	public FacebookHelper(Activity context, Bundle b) {
		mActivity = context;
		mUiLifecycleHelper = new UiLifecycleHelper(context, null);
		mUiLifecycleHelper.onCreate(b);
		initHandler();
	}

	/**
	 * Re-reads the ids from the intent, then adds one GET per id, each filling the received lists.
	 * When there are no ids, the batch gets nothing from here.
	 */
	private void addFetchRequest(RequestBatch requestBatch) {
		collectRequest();
		if (mRequestIds != null) {
			for (String requestId : mRequestIds) {
				requestBatch.add(createRequestData(requestId));
			}
		}
	}
	
	
	/**
	 * Does nothing unless the active session is open. Builds the picture URL from the level padded
	 * to three digits, then shows a feed dialog whose result is reported by a toast.
	 */
	public void publishFeedDialog(final int type,int level) {
		Session session = Session.getActiveSession();
		if (session.isOpened()) {
			if (mStringBuilder == null) {
				mStringBuilder = new StringBuilder();
			}
			mStringBuilder.setLength(0);
			mStringBuilder.append(baseSharePicUrl);
			mStringBuilder.append("/");
			mStringBuilder.append("fishSmasherLevel");
			// Zero padding gives three digits for levels below 1000: level 7 gives
			// "fishSmasherLevel007.jpg", level 42 gives "042", and level 123 is appended
			// unchanged.
			if (level < 10) {
				mStringBuilder.append(0);
				mStringBuilder.append(0);
			} else if (level < 100) {
				mStringBuilder.append(0);
			}

			mStringBuilder.append(level);
			mStringBuilder.append(".jpg");
			Bundle params = new Bundle();
			params.putString("name", "Fish Smasher");
			params.putString("caption", gameAddMessage);
			params.putString("description", timelineMessage);
			params.putString("link", "https://developers.facebook.com/android");
			params.putCharSequence("picture", mStringBuilder.toString());

			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(mActivity,
					Session.getActiveSession(), params)).setOnCompleteListener(
					new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (error == null) {
								// When the story is posted, echo the success
								// and the post Id.
								final String postId = values.getString("post_id");
								// A post id means the story was posted; a completion with no error
								// and no post id is treated as the player pressing Cancel.
								if (postId != null) {
									Toast.makeText(mActivity,
											"Sharing succeed",
											Toast.LENGTH_SHORT).show();
									// The reward and the count run on the libGDX thread because
									// LevelStage belongs to the game side.
									Gdx.app.postRunnable(new Runnable() {

										@Override
										public void run() {
											switch (type) {
											case SHARE_TYPE_COMPLETE:
												break;
											case SHARE_TYPE_CONGRATS:
												FishSmasherGameCounts.log("v2_view", "shareSuccessCounts");
												LevelStage.getInstance().showFacebookShareReward();
												break;
											}
											
											
										}
									});
									
								} else {
									// User clicked the Cancel button
									Toast.makeText(
											mActivity.getApplicationContext(),
											"Publishing feed cancelled",
											Toast.LENGTH_SHORT).show();
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								// User clicked the "x" button
								Toast.makeText(mActivity.getApplicationContext(),
										"Publishing feed cancelled",
										Toast.LENGTH_SHORT).show();
							} else {
								// Generic, ex: network error
								Toast.makeText(mActivity.getApplicationContext(),
										"Error sharing", Toast.LENGTH_SHORT)
										.show();
							}
						}

					}).build();
			feedDialog.show();

		}
	}


	/**
	 * Each message object is expected to be a MessageObjectWrapper whose obj1 is the Array of
	 * recipients and whose obj2 is the completion callback. For send and ask-for, a null object
	 * opens the dialog with no preset recipients. For delete, a null object does nothing. Objects
	 * of any other type are ignored.
	 */
	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int what;
				what = msg.what;
				switch (what) {
				case HANDLE_SENDREQUEST:
					Object o = msg.obj;
					if (o != null) {
						if (o instanceof AbstractFacebook.MessageObjectWrapper) {
							AbstractFacebook.MessageObjectWrapper m = (AbstractFacebook.MessageObjectWrapper) o;
							Array<GraphUser> users = (Array<GraphUser>) m.obj1;
							AbstractFacebook.RequestCallBack back = (AbstractFacebook.RequestCallBack) m.obj2;
							sendDialog(users, back);
						}
					} else {
						sendDialog(null, null);
					}
					break;
				case HANDLE_DELETEREQUEST:
					o = msg.obj;
					if (o != null) {
						if (o instanceof AbstractFacebook.MessageObjectWrapper) {
							AbstractFacebook.MessageObjectWrapper m = (AbstractFacebook.MessageObjectWrapper) o;
							Array<GraphUser> users = (Array<GraphUser>) m.obj1;
							AbstractFacebook.RequestCallBack back = (AbstractFacebook.RequestCallBack) m.obj2;
							deleteRequests(users, back);
						}
					}
					break;
				case HANDLE_ASKFORREQUEST:
					o = msg.obj;
					if (o != null) {
						if (o instanceof AbstractFacebook.MessageObjectWrapper) {
							AbstractFacebook.MessageObjectWrapper m = (AbstractFacebook.MessageObjectWrapper) o;
							Array<GraphUser> users = (Array<GraphUser>) m.obj1;
							AbstractFacebook.RequestCallBack back = (AbstractFacebook.RequestCallBack) m.obj2;
							sendAskforDialog(users, back);
						}
					} else {
						sendAskforDialog(null, null);
					}
					break;
				case HANDLE_INVITE:
					invite();
					break;
				case HANDLE_ASKFORPUBLISHACTIONS:
					handleAskforPublishActions();
					break;

				}

			}

		};
	}
	

	/**
	 * Clears the login flag and tells the game it is disconnected, doing the notification on the
	 * libGDX thread.
	 */
	private void stopLogin() {
		mLogining = false;
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				FacebookStateUtils.getInstance().updateFacebookConnectState(false);
			}
		});
	}
	
	/**
	 * An opened session loads the profile, scores and app requests, and asks for publish_actions
	 * if it is missing. Every other state but opening counts as a failed login.
	 */
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		// Any exception thrown while handling the new state shows a toast and ends the login as a
		// failure.
		try {

			if (session.isOpened()) {
				fetch();
				if (!hasPublishActions(session)) {
					askForPublishPermission();
				}
			} else if (session.isClosed()) {
				stopLogin();
			} else if (state != SessionState.OPENING) {
				stopLogin();
			}
		} catch (Throwable t) {
			Toast.makeText(mActivity, "Cannot Connect to Facebook",
					Toast.LENGTH_LONG).show();
			mLogining = false;
			stopLogin();
		}
	}

	/**
	 * Sends the profile, the incoming request data and the score list in one batch. The score
	 * callback compares each entry with mMe, which the profile request's callback sets.
	 * mInitFetchCallBack runs after the whole batch completes.
	 */
	private void fetch() {
		Session curSession = Session.getActiveSession();
		if (curSession != null) {
			Request requestMe = createFetchMeRequest(curSession);
			RequestBatch requestBatch = new RequestBatch();
			requestBatch.addCallback(mInitFetchCallBack);
			requestBatch.add(requestMe);
			addFetchRequest(requestBatch);
			requestBatch.add(createFetchScore(curSession));
			requestBatch.executeAsync();
		}
	}

	/**
	 * Keeps the returned user in mMe even when it is null, but sets BIND only when a user came
	 * back.
	 */
	private Request createFetchMeRequest(Session session) {
		Request requestMe = Request.newMeRequest(session,
				new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						mMe = user;
						if (user != null) {
							mStatus = FacebookMessageStatus.BIND;
						}
					}
				});
		return requestMe;
	}

	private void mockFriends() {
		String[] ids = new String[] { "12", "13", "14", "24", "232" };
		String[] names = new String[] { "John", "Tom", "Jim", "Kate", "Patty" };
		Integer[] scores = new Integer[] { 12, 15, 35, 67, 66, 100 };
		GraphUser userWithScore = null;
		for (int i = 0; i != ids.length; i++) {
			userWithScore = new ReceiveGraphUser();
			userWithScore.setId(ids[i]);
			userWithScore.setName(names[i]);
			userWithScore.setProperty("score", scores[i]);
			if (!userWithScore.getId().equals(mMe.getId())) {
				mUsers.add(0, userWithScore);
				mFriendsUser.add(userWithScore);
			} else {
				mUsers.add(userWithScore);
			}
		}
	}


	/**
	 * Reads the app's score list. Each entry is copied into a new ReceiveGraphUser with the id,
	 * name and score, then filed into mUsers and mFriendsUser by comparing the id with mMe.
	 */
	private Request createFetchScore(Session session) {
		Request fetchScore = new Request(session, "/" + appId + "/scores", null,
				HttpMethod.GET, new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						if (response != null) {
							List<GraphObject> scores = Parser.typedListFromResponse(response, GraphObject.class);
							if (scores != null) {
								for (GraphObject sog : scores) {
									Integer score = (Integer) sog.getProperty("score");
									GraphUser user = sog.getPropertyAs("user", GraphUser.class);
									GraphUser userWithScore = new ReceiveGraphUser();
									userWithScore.setId(user.getId());
									userWithScore.setName(user.getName());
									userWithScore.setProperty("score", score);
									// Entries from others are inserted at index 0 while the
									// player's own is appended: for entries A, me, B in that
									// order, mUsers becomes B, A, me.
									if (!userWithScore.getId().equals(mMe.getId())) {
										mUsers.add(0, userWithScore);
										mFriendsUser.add(userWithScore);
									} else {
										mUsers.add(userWithScore);
									}
								}

							}

						}
					}
				});
		return fetchScore;
	}

	/**
	 * Runs once every request in the fetch batch has completed. It ends the login and passes the
	 * collected users to FacebookTextureWrapper.
	 */
	private RequestBatch.Callback mInitFetchCallBack = new RequestBatch.Callback() {

		@Override
		public void onBatchCompleted(RequestBatch batch) {
			mLogining = false;
			if (mUsers != null) {
				mStatus = FacebookMessageStatus.BIND;
				FacebookTextureWrapper.getInstance().parse(mUsers);
			}
		}
	};
	
	/**
	 * Posting a score needs publish_actions. Without it, the player is asked and this call
	 * returns; the grant callback in requestPublishPermissions calls this again with the current
	 * level. Does nothing when there is no open session.
	 */
	public void saveScore(String score) {
		Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			try {
				if(!hasPublishActions(session)) {
					askForPublishPermission();
					return;
				}
			} catch (Throwable t) {
				
			}
			
			// Removes both callbacks before reopening, so the reopen neither repeats the login
			// handling nor registers the score callback twice.
			Session curSession = Session.getActiveSession();
			if (curSession != null) {
				curSession.removeCallback(loginCallback);
				curSession.removeCallback(openForScoreCallback);
			}
			// The score is stored on the shared callback instance, so a second call before the
			// first reopen fires overwrites the value that gets posted.
			openForScoreCallback.setScore(score);
			Session.openActiveSession(mActivity, true, openForScoreCallback);
		}
	}
	
	/**
	 * True only when the granted permissions of the session include publish_actions.
	 */
	private boolean hasPublishActions(Session session) {
	    return session.getPermissions().contains("publish_actions");
	}
	
	private Session.StatusCallback loginCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
		    try {
		    	onSessionStateChange(session, state, exception);
		    	// Runs only once per login: the callback removes itself after the first state
		    	// change it handles past opening.
		    	if (state != SessionState.OPENING) {
		    		session.removeCallback(loginCallback);
		    	}
		    } catch (Throwable t) {
		    	
		    }
		}
	};
	
	/**
	 * Carries the score string for the session callback; the base call does nothing, and
	 * openForScoreCallback supplies the posting behaviour.
	 */
	public static class OpenSesseionForScoreCallBack implements Session.StatusCallback {

        String score;
        
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
        
        @Override
        public void call(Session session, SessionState state, Exception exception) {
           
        }
        
	}
	
	/**
	 * type and level are set by loginForPublish before the session is opened. Every state change
	 * calls publishFeedDialog, which shows the dialog only once the session is open.
	 */
	private class LoginForPublishCallBack implements Session.StatusCallback {

		int type;
		int level;
		
		public LoginForPublishCallBack() {
			
		}
		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			publishFeedDialog(type,level);
		}
	}
	
	
	/**
	 * On each session state change, posts the stored score to /me/scores as a string parameter,
	 * asynchronously.
	 */
	private OpenSesseionForScoreCallBack openForScoreCallback = new OpenSesseionForScoreCallBack() {

		
        @Override
        public void call(Session session,
                SessionState state, Exception exception) {
        	Bundle params = new Bundle();
			params.putString("score", score);
			Request request = new Request(session, "/me/scores", params, HttpMethod.POST, new Request.Callback()
			{               
			   @Override
			   public void onCompleted(Response response) {
					
			     
			   }
			});
			request.executeAsync();
        }
	};
	
	
	private Session.StatusCallback logoutCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session,
				SessionState state, Exception exception) {
			

		}
	};
	
	
	/**
	 * Builds a batch holding only the incoming request lookups, without the profile or score
	 * requests, and runs it on each state change.
	 */
	private Session.StatusCallback fetchRequestDataCallBack = new Session.StatusCallback() {

		@Override
		public void call(Session session,
				SessionState state, Exception exception) {
			RequestBatch batch = new RequestBatch();
			addFetchRequest(batch);
			batch.executeAsync();
		}
	};

	/**
	 * Only a session that is neither open nor closed is opened for reading. The audience and
	 * permissions come from Property.LoginProperties, and loginCallback receives the state
	 * changes.
	 */
	public void login() {
		if (!mLogining) {
			mLogining = true;
			try {
				Session session = Session.getActiveSession();
				if (!session.isOpened() && !session.isClosed()) {
					Property.LoginProperties s = new Property.LoginProperties();
					Session.OpenRequest r = new Session.OpenRequest(mActivity);
					r.setDefaultAudience(s.defaultAudience);
					r.setPermissions(s.permissions);
					session.openForRead(r.setCallback(loginCallback));
				} else {
					// A closed session cannot be reopened, so a new one takes its place for the next
					// login, and the game is told it is disconnected.
					if (session.isClosed()) {
						FacebookStateUtils.getInstance().updateFacebookConnectState(false);
						Session.setActiveSession(new Session(mActivity));
						mLogining = false;
					}
				}
			} catch (Throwable e) {
				// A failure here, such as a missing active session, ends the login and reports the
				// game as disconnected.
				e.printStackTrace();
				mLogining = false;
				FacebookStateUtils.getInstance().updateFacebookConnectState(false);
			}
		}
	}
	
	/**
	 * One shared instance, so concurrent loginForPublish calls overwrite each other's type and
	 * level.
	 */
	private LoginForPublishCallBack loginForPublishCallback = new LoginForPublishCallBack();
	
	/**
	 * Stores the share type and level on the callback first, so the feed dialog shown after
	 * opening uses them. A fresh session is opened for reading; any other session goes through
	 * openActiveSession with the login UI allowed.
	 */
	public void loginForPublish(int type,int level) {
		Session session = Session.getActiveSession();
		loginForPublishCallback.type = type;
		loginForPublishCallback.level = level;
		if (!session.isOpened() && !session.isClosed()) {
			Property.LoginProperties s = new Property.LoginProperties();
			Session.OpenRequest r = new Session.OpenRequest(mActivity);
			r.setDefaultAudience(s.defaultAudience);
			r.setPermissions(s.permissions);
			session.openForRead(r.setCallback(loginForPublishCallback));
		} else {
			Session.openActiveSession(mActivity, true, loginForPublishCallback);
		}
	}

	

	/**
	 * Each of these public methods only enqueues a message code on mHandler; the dialog opens when
	 * the handler's thread processes the message.
	 */
	public void inviteNonUsers() {
		// send null,popup invite dialog
		mHandler.sendEmptyMessage(HANDLE_INVITE);
	}

	public void askforLive() {
		mHandler.sendEmptyMessage(HANDLE_ASKFORREQUEST);
	}

	public void sendLive() {
		mHandler.sendEmptyMessage(HANDLE_SENDREQUEST);
	}

	/**
	 * Wraps the recipients and the callback in a Message so the handler can pass them on to
	 * sendDialog.
	 */
	public void sendLive(
			AbstractFacebook.MessageObjectWrapper messageObjectWrapper) {
		Message m = new Message();
		m.what = HANDLE_SENDREQUEST;
		m.obj = messageObjectWrapper;
		mHandler.sendMessage(m);
	}

	public void sendAskfor(
			AbstractFacebook.MessageObjectWrapper messageObjectWrapper) {
		Message m = new Message();
		m.what = HANDLE_ASKFORREQUEST;
		m.obj = messageObjectWrapper;
		mHandler.sendMessage(m);
	}


	/**
	 * The handler passes the wrapped users to deleteRequests; each user needs the requestId
	 * property set by createRequestData.
	 */
	public void deleteRequest(
			AbstractFacebook.MessageObjectWrapper messageObjectWrapper) {
		Message m = new Message();
		m.what = HANDLE_DELETEREQUEST;
		m.obj = messageObjectWrapper;
		mHandler.sendMessage(m);

	}

	/**
	 * Returns the field itself, so callers see later additions and the clearing done by logout.
	 */
	public List<GraphUser> getFriends() {
		return mFriendsUser;
	}

	public List<GraphUser> getInvitableFriends() {
		return null;
	}

	public List<GraphUser> getReceiveAskfor() {
		return mReceiveAskforUsers;
	}

	public List<GraphUser> getReceiveLife() {
		return mReceiveLiveUsers;
	}

	/**
	 * Needs a session that exists and is not closed; otherwise it starts a login instead. With
	 * recipients, their ids are joined for the "to" parameter: ids 12 and 13 give "12,13," and
	 * cutting at the last comma leaves "12,13".
	 */
	public void sendDialog(Array<GraphUser> users,
			final AbstractFacebook.RequestCallBack requestCallBack) {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {

			Bundle params = new Bundle();
			params.putString(requestMessage, requestSendLife);
			params.putString(requestTitleKey, requestSendLifeTitle);
			params.putString(requestObjectIdKey, requestObjectLife);
			params.putString(requestActionTypeKey, requestActionSend);
			if (users != null && users.size > 0) {
				String toStr = "";
				for (GraphUser u : users) {
					toStr = toStr + u.getId() + ",";
				}
				int lastSeparator = toStr.lastIndexOf(",");
				toStr = toStr.substring(0, lastSeparator);
				params.putString("to", toStr);
			}
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					mActivity, Session.getActiveSession(), params))
					.setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							// A non-null bundle means the dialog finished, and only then is the
							// caller's callback told it completed.
							if (values != null) {
								String requestId = values.getString("request");
								if (requestCallBack != null) {
									requestCallBack.completed();
								}
							}
						}

					}).build();
			requestsDialog.show();
		} else {
			login();
		}
	}

	/**
	 * Same flow as sendDialog, but with the ask-for message, title, object and action type.
	 */
	public void sendAskforDialog(Array<GraphUser> users,
			final AbstractFacebook.RequestCallBack requestCallBack) {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {

			Bundle params = new Bundle();
			params.putString(requestMessage, requestAskLife);
			params.putString(requestTitleKey, requestAskforLifeTitle);
			params.putString(requestObjectIdKey, requestObjectAskfor);
			params.putString(requestActionTypeKey, requestActionAskfor);
			if (users != null && users.size > 0) {
				String toStr = "";
				for (GraphUser u : users) {
					toStr = toStr + u.getId() + ",";
				}
				int lastSeparator = toStr.lastIndexOf(",");
				toStr = toStr.substring(0, lastSeparator);
				params.putString("to", toStr);
			}
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					mActivity, Session.getActiveSession(), params))
					.setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (values != null) {
								String requestId = values.getString("request");
								if (requestCallBack != null) {
									requestCallBack.completed();
								}
							}
						}

					}).build();
			requestsDialog.show();
		} else {
			login();
		}
	}

	/**
	 * Ask-for dialog with no preset recipients and no completion callback; falls back to login
	 * when there is no usable session.
	 */
	private void askforDialog() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {

			Bundle params = new Bundle();
			params.putString(requestMessage, requestAskLife);
			params.putString(requestTitleKey, requestAskforLifeTitle);
			params.putString(requestObjectIdKey, requestObjectAskfor);
			params.putString(requestActionTypeKey, requestActionAskfor);
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					mActivity, Session.getActiveSession(), params))
					.setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (values != null) {
								String requestId = values.getString("request");

							}
						}

					}).build();
			requestsDialog.show();
		} else {
			login();
		}
	}

	/**
	 * The filter limits the dialog's friend picker to friends who do not use the app yet.
	 */
	private void invite() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
			Bundle params = new Bundle();
			params.putString(requestMessage, requestInvite);
			params.putString(requestTitleKey, requestInviteTitle);
			params.putString(requestSendAskFilters,
					requestSendAskFilters_type_app_non_users);
			WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
					mActivity, Session.getActiveSession(), params))
					.setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (values != null) {
								String requestId = values.getString("request");
							}
						}

					}).build();
			requestsDialog.show();
		} else {
			login();
		}
	}
	
	/**
	 * Routed through the handler because it shows an AlertDialog.
	 */
	public void askForPublishPermission() {
		mHandler.sendEmptyMessage(HANDLE_ASKFORPUBLISHACTIONS);
	}
	
	/**
	 * Asks only when the session is open and still lacks publish_actions. Yes starts the
	 * permission request, and No closes the dialog.
	 */
	private void handleAskforPublishActions() {
		final Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			if(!session.getPermissions().contains("publish_actions")) {
				new AlertDialog.Builder(FishSmasherApplication.getInstance())
			    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            requestPublishPermissions(session);
			        }
			    })
			    .setNegativeButton("No", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	return;
			        }
			    })
			    .setTitle("Publish_actions needed")
			    .setMessage("Fish Smasher wants to update highest level.Do you want to grant the game publish_actions permission?")
			    .show();
			}
		}
	}
	
	/**
	 * Whatever state the permission request ends in, the callback saves the current level as the
	 * score, and saveScore checks the permission again.
	 */
	public void requestPublishPermissions(Session session) {
		Session.NewPermissionsRequest newPermissionsRequest = new Session
		    .NewPermissionsRequest(FishSmasherApplication.getInstance(), "publish_actions");
		newPermissionsRequest.setCallback(new Session.StatusCallback() {
			
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				String levelStr = String.valueOf(PersistenceHelper.getCurrentLevel());
				saveScore(levelStr);
				
			}
		});
		session.requestNewPublishPermissions(newPermissionsRequest);
	}
	
	/**
	 * Unlike saveScore, this posts with the active session directly, without checking
	 * publish_actions or reopening the session.
	 */
	public void postScore(int score) {
		Bundle params = new Bundle();
		params.putString("score", String.valueOf(score));
		new Request(Session.getActiveSession(), "/me/scores", params, HttpMethod.POST, new Request.Callback()
		{               
		   @Override
		   public void onCompleted(Response response) {
				
		     
		   }
		}).executeAsync();
	}

	/**
	 * Takes the request_ids query parameter from the launch intent's data URI: "111,222" gives two
	 * ids. When the URI or the parameter is missing, earlier ids are kept.
	 */
	@SuppressLint("NewApi")
	public void collectRequest() {
		Activity a = mActivity;
		Intent i = a.getIntent();
		Uri v = i.getData();
		if (v != null) {
			String requestIdsQ = v.getQueryParameter("request_ids");
			if (requestIdsQ != null) {
				String[] rIds = requestIdsQ.split(",");
				mRequestIds = rIds;
			}
		}
	}

	/**
	 * Adds one DELETE per user to a single batch, and tells the caller only after the whole batch
	 * completes. A null list does nothing.
	 */
	private void deleteRequests(Array<GraphUser> users,
			final AbstractFacebook.RequestCallBack requestCallBack) {
		if (users != null) {
			RequestBatch requestBatch = new RequestBatch();
			requestBatch.addCallback(new RequestBatch.Callback() {

				@Override
				public void onBatchCompleted(RequestBatch batch) {
					if (requestCallBack != null) {
						requestCallBack.completed();
					}
				}

			});
			Request request = null;
			String requestId = null;
			for (GraphUser user : users) {
				requestId = (String) user.getProperty("requestId");
				request = createDeleteRequest(requestId);
				requestBatch.add(request);
			}
			requestBatch.executeAsync();
		}
	}

	private Request createDeleteRequest(String requestId) {
		Request request = new Request(Session.getActiveSession(), requestId, null,
				HttpMethod.DELETE, new Request.Callback() {

					@Override
					public void onCompleted(Response response) {

					}
				});
		return request;
	}

	/**
	 * Looks up one app request and sorts the sender by the request's message. The sender becomes a
	 * ReceiveGraphUser carrying the request id so the request can be deleted later.
	 */
	private Request createRequestData(final String requestId) {
		Request request = new Request(Session.getActiveSession(), requestId, null,
				HttpMethod.GET, new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						GraphObject obj = response.getGraphObject();
						response.getError();
						if (obj != null) {
							if (obj.getProperty("from") != null) {
								try {
									JSONObject jsObj = (JSONObject) obj
											.getProperty("from");
									String sender = jsObj.getString("name");
									String id = jsObj.getString("id");
									String message = (String) obj.getProperty("message");
									ReceiveGraphUser sendUser = null;
									// Compared with the exact texts that sendDialog and
									// sendAskforDialog post; requests with any other message are
									// ignored.
									if (message.equals("Send a life to your friends")) {
										sendUser = new ReceiveGraphUser();
										sendUser.setId(id);
										sendUser.setName(sender);
										sendUser.setProperty("requestId", requestId);
										mReceiveLiveUsers.add(sendUser);
									} else if (message.equals("Please send me a life to get me through this level!")) {
										sendUser = new ReceiveGraphUser();
										sendUser.setId(id);
										sendUser.setName(sender);
										sendUser.setProperty("requestId", requestId);
										mReceiveAskforUsers.add(sendUser);
									}
								} catch (JSONException e) {
								}
							}
						}
					}

				});
		return request;
	}

	/**
	 * Closes the session and clears its stored token, then empties every cached list and the
	 * request ids so the next login starts from nothing.
	 */
	public void logout() {
		try {
			mStatus = FacebookMessageStatus.NONE;
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			mUsers.clear();
			mRequestIds = null;
			mFriendsUser.clear();
			mReceiveLiveUsers.clear();
			mReceiveAskforUsers.clear();
			mLogining = false;
			FacebookStateUtils.getInstance().updateFacebookConnectState(false);
		} catch (Throwable t) {
            t.printStackTrace();
		}

	}

	// ------------------Lifecycler-----------------------

	public void onResume() {
		// Forwarding these calls from the Activity keeps UiLifecycleHelper's session tracking in
		// step. Failures are only printed.
		try {
			mUiLifecycleHelper.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			mUiLifecycleHelper.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the Activity reference after the helper is destroyed, so the methods that use
	 * mActivity must not run after this.
	 */
	public void onDestroy() {
		try {
			mUiLifecycleHelper.onDestroy();
			mActivity = null;
			mStatus = FacebookMessageStatus.NONE;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must receive the login and permission activity results; without this, the session callbacks
	 * are not invoked for those flows.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		try {
			mUiLifecycleHelper.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
