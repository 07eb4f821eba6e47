/*
 * Builds a dialog that lists Facebook friends the player can ask, lets them pick some, and sends
 * the request. The header is drawn when the dialog is built. The scroll list, select-all control
 * and send button are created on the first logged-in update from FacebookStateUtils, and are then
 * added or removed as the login state changes. Friends whose stored ask time is zero or fewer days
 * from now, by IntDate.DiffInDay, are left out of the list. Pressing send saves the chosen ids and
 * passes them, with a callback, to the application's sendAskfor. Further sends are blocked until
 * that callback runs and drops the sent friends from the list.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.DoodleScrollPane;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.IntDate;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.facebook.fishsmasher.model.FacebookPersistence;
import com.facebook.fishsmasher.model.FacebookStateReceiver;
import com.facebook.fishsmasher.model.FacebookStateUtils;
import com.facebook.model.GraphUser;

import java.util.List;

public class FacebookSendAskfor extends AbstractFacebook implements
		FacebookStateReceiver {
	/**
	 * Label drawn over the list; update brings it to the front on both login and logout.
	 */
	private Actor mDescription;
	private ContentGroup mContentGroup;
	private ScrollPane mScrollPane;
	private SimpleButton mSend;
	private SelectAll mSelectAll;
	/**
	 * Users taken on the last send. SendListener.clicked fills this field, and the callback later
	 * removes these users from the list and clears it.
	 */
	private Array<GraphUser> mSelectedUser;

	public FacebookSendAskfor(AbstractFishSmasherStage content) {
		super(content);
		initUI();
		// 添加数据改变时的回调
		FacebookStateUtils.getInstance().addReceiver(this);
	}

	private void initUI() {
		TextureAtlas levelAtlas = GameSource.getInstance().levelUIAtlas;

		SimpleActor description = new SimpleActor(
				levelAtlas.findRegion("send lives"));
		UIUtils.setXInMiddle(description, this);
		description.setY(670);
		addActor(description);

		SimpleActor heart = new SimpleActor(
				levelAtlas.findRegion("decorateHeart"));
		heart.setPosition(320, 610);
		addActor(heart);

		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, new Color(1, 0.91796875f,
				0.40234375f, 1));
		Label msg = new Label("Help your friends by sending lives!", labelStyle);
		msg.setFontScale(0.5f);
		mDescription = msg;
		mDescription.setPosition(60, 630);
		addActor(mDescription);
	}

	// 当更新登陆状态时，调用该方法
	@Override
	public void update(boolean isLogin) {
		if (isLogin) {
			// The list widgets are built once, on the first login, and every later login reuses
			// them.
			if (mContentGroup == null) {
				mContentGroup = new ContentGroup();

				DoodleScrollPane.Style scrollStyle = new DoodleScrollPane.Style();
				scrollStyle.upScroll = GameSource.getInstance().levelUIAtlas
						.findRegion("pullUp");
				scrollStyle.downScroll = GameSource.getInstance().levelUIAtlas
						.findRegion("pullDown");
				mScrollPane = new DoodleScrollPane(mContentGroup, scrollStyle);
				mScrollPane.setSize(350, 400);
				UIUtils.setXInMiddle(mScrollPane, this);
				mScrollPane.setY(175);

				mSelectAll = new SelectAll();
				mSelectAll.setContentGroup(mContentGroup);
				mSelectAll.setPosition(85, 80);

				mSend = new SimpleButton(
						GameSource.getInstance().buttonAtlas,
						"sendBtnDown",
						"sendBtnUp");
				mSend.setPosition(250, 55);
				mSend.addListener(new SendListener());
			}
			// Each login re-adds the controls and fills the list from a fresh friend fetch.
			addSelectDes();
			composeFriends();
			mDescription.toFront();
			addActor(mScrollPane);
		} else {
			mDescription.toFront();
			if (mScrollPane != null) {
				removeActor(mScrollPane);
				// On logout the selection is cleared and the group is reset before the next
				// login's composeFriends adds items again.
				mSelectAll.deSelectAll();
				mContentGroup.reset();
			}
			removeSelectDes();
		}
	}

	/**
	 * Adds one SelectItem for each fetched friend that passes the ask-history check; every item
	 * shares the same SelectAll and ContentGroup.
	 */
	private void composeFriends() {
		List<GraphUser> fetchResult = FishSmasherApplication.getInstance().fetchFriends();
		JSONObject info = FacebookPersistence.getAskInfoAsJSONObject();
		for (GraphUser graphUser : fetchResult) {
			// 今天已经交互过的好友不加入
			boolean permit = true;
			// A null ask history filters no one out.
			if (info != null) {
				String id = graphUser.getId();
				int size = info.size();
				for (int i = 0; i != size; i++) {
					// The first match decides and the loop breaks whether or not the friend is
					// excluded. For example, if DiffInDay returns 0 for a time saved earlier
					// today, permit becomes false and the friend is skipped.
					if (info.containsKey(id)) {
						long lastSentTime = info.getLongValue(id);
						int daysInterval = IntDate.DiffInDay(
								System.currentTimeMillis(), lastSentTime);
						if (daysInterval <= 0) {
							permit = false;
						}
						break;
					}
				}
			}
			if (permit) {
				SelectItem selectItem = SelectItem.create();
				selectItem.setUser(graphUser);
				selectItem.setSelectAll(mSelectAll);
				selectItem.setContentGroup(mContentGroup);
				mContentGroup.addActor(selectItem);
			}
		}
	}

	/**
	 * The null checks let logout run these before any login has created the controls.
	 */
	private void addSelectDes() {
		if (mSelectAll != null) {
			addActor(mSelectAll);
		}
		if (mSend != null) {
			addActor(mSend);
		}
	}

	private void removeSelectDes() {
		if (mSelectAll != null) {
			removeActor(mSelectAll);
		}
		if (mSend != null) {
			removeActor(mSend);
		}
	}

	private class SendListener extends ClickListener {
		private boolean operationCompleted = true;
		private MessageObjectWrapper messageObjectWrapper = new MessageObjectWrapper();
		private RequestCallBack mRequestCallBack = new RequestCallBack() {

			@Override
			public void completed() {
				operationCompleted = true;
				mContentGroup.deleteSelect(mSelectedUser);
				mSelectedUser.clear();
			}
		};

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The flag ignores clicks until the callback's completed() sets it back to true.
			if (operationCompleted) {
				operationCompleted = false;
				// The result is kept in the field so the callback removes exactly the users sent
				// here.
				mSelectedUser = mContentGroup.getSelectedItemUser();

				// 保存发送邀请的好友信息
				if (mSelectedUser.size > 0) {
					String[] ids = new String[mSelectedUser.size];
					for (int i = 0; i != ids.length; i++) {
						ids[i] = mSelectedUser.get(i).getId();
					}
					FacebookPersistence.saveAskFriend(ids);
				}

				// The same wrapper is reused on each click: obj1 carries the users and obj2 the
				// callback.
				messageObjectWrapper.obj1 = mSelectedUser;
				messageObjectWrapper.obj2 = mRequestCallBack;
				FishSmasherApplication.getInstance().sendAskfor(messageObjectWrapper);
				super.clicked(event, x, y);
			}
		}
	}

	@Override
	public String getDialogName() {
		return "FacebookSend";
	}
}
