/*
 * Shows pending Facebook ask-for requests as a selectable friend list. On the receive button, it
 * sends a life to each selected friend and then deletes those requests. The first connected update
 * lazily builds the scroll pane, select-all control and receive button. Every connected update
 * refills the list from the application and reports its size to FacebookStateUtils, and a
 * disconnect removes these actors and resets the selection. mSelectedUser carries the chosen batch
 * from the click to the completion callback, which then shrinks both the list and the shared count
 * by that batch size.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.facebook.fishsmasher.model.FacebookStateReceiver;
import com.facebook.fishsmasher.model.FacebookStateUtils;
import com.facebook.model.GraphUser;

import java.util.List;

public class FacebookReceiveAskfor extends AbstractFacebook 
implements FacebookStateReceiver
{
	private Label mDescription;
	
	private ScrollPane mScrollPane;
	private ContentGroup mContentGroup;
	
	private SelectAll mSelectAll;
	private SimpleButton mReceive;
	
	/**
	 * Set in ReceiveListener.clicked and read back in its completion callback, so it must stay
	 * untouched while a send is pending.
	 */
	private Array<GraphUser> mSelectedUser;
	
	public FacebookReceiveAskfor(AbstractFishSmasherStage content) {
		super(content);
		
		initUI();
		FacebookStateUtils.getInstance().addReceiver(this);
		
	}
	
	private void initUI() {
		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		
		SimpleActor title = new SimpleActor(atlas.findRegion("messages"));
		UIUtils.setXInMiddle(title, this);
		title.setY(665);
		addActor(title);
		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, new Color(1, 0.91796875f, 0.40234375f, 1));
		
		Label description = new Label("You can receive lives here!", labelStyle);
		description.setFontScale(0.5f);
		mDescription = description;
		mDescription.setPosition(110, 630);
		addActor(mDescription);
	}
	
	
	@Override
	public void update(boolean connect) {
		// The widgets are built once and reused; later connects only refill the list, so layout
		// changes belong in this creation branch.
		if(connect) {
			if(mContentGroup == null) {
				mContentGroup = new ContentGroup();
				DoodleScrollPane.Style style = new DoodleScrollPane.Style();
				style.upScroll = GameSource.getInstance().levelUIAtlas.findRegion("pullUp");
				style.downScroll = GameSource.getInstance().levelUIAtlas.findRegion("pullDown");
				
				mScrollPane = new DoodleScrollPane(mContentGroup, style);
				mScrollPane.setSize(350, 400);
				UIUtils.setXInMiddle(mScrollPane, this);
				mScrollPane.setY(175);
				
				mSelectAll = new SelectAll();
				mSelectAll.setContentGroup(mContentGroup);
				mSelectAll.setPosition(85, 80);
				
				mReceive = new SimpleButton(GameSource.getInstance().buttonAtlas, "receiveDown", "receiveUp");
				mReceive.setPosition(250, 55);
				mReceive.addListener(new ReceiveListener());
			}
			
			// Items are appended to the existing group; only the disconnect branch resets it.
			composeFriends();
			addSelectDes();
			mDescription.toFront();
			// Added last, so the scroll pane sits above the description in draw order.
			addActor(mScrollPane);
		}
		else {
			mDescription.toFront();
			// mScrollPane stays null until the first connected update, so a disconnect before then
			// skips the teardown and only removes the controls that exist.
			if(mScrollPane != null) {
				removeActor(mScrollPane);
				mSelectAll.deSelectAll();
				mContentGroup.reset();
			}
			
			removeSelectDes();
		}
	}
	
	private void composeFriends() {
		List<GraphUser> users = 
					FishSmasherApplication.getInstance().fetchReceiveAskfor();
		// An empty fetch shows the empty text but still reports a count of zero below.
		if(users.size() <= 0)
			mDescription.setText("No message received!");
		else
			mDescription.setText("You can receive lives here!");
		
		FacebookStateUtils.getInstance().updateFacebookAskforState(users.size());
		
		for(GraphUser user : users) {
			SelectItem item = SelectItem.create();
			item.setUser(user);
			item.setSelectAll(mSelectAll);
			item.setContentGroup(mContentGroup);
			mContentGroup.addActor(item);
		}
	}
	
	private void addSelectDes() {
		if(mSelectAll != null) {
			addActor(mSelectAll);
		}

		if(mReceive != null) {
			addActor(mReceive);
		}
	}
	
	private void removeSelectDes() {
		if(mSelectAll != null) {
			removeActor(mSelectAll);
		}
		
		if(mReceive != null) {
			removeActor(mReceive);
		}
	}
	
	@Override
	public String getDialogName() {
		return "FacebookReceive";
	}
	
	private class ReceiveListener extends ClickListener {
		/**
		 * Blocks a second click while a send is in flight; only the completion callback sets it
		 * back to true.
		 */
		private boolean operationCompleted = true; 
		/**
		 * One wrapper is reused for both calls: obj1 carries the selected users and obj2 the
		 * callback.
		 */
		private MessageObjectWrapper messageObjectWrapper = new MessageObjectWrapper();
		private RequestCallBack mRequestCallBack = new RequestCallBack() {

			@Override
			public void completed() {
				operationCompleted = true;
				
				// Remove the selected items, then de-select all select buttons.
				mContentGroup.deleteSelect(mSelectedUser);
				mContentGroup.deSelectAll();
				
				FacebookStateUtils.getInstance().minusFacebookAskforState(mSelectedUser.size);
				
				// Now, delete the requests sent from these friends, with no callback to come back here.
				messageObjectWrapper.obj2 = null;
				FishSmasherApplication.getInstance().deleteRequest(messageObjectWrapper);
			}
			
		};

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first touch pointer can start a click; touches from extra fingers are
			// rejected.
			if(pointer > 0) 
				return false;

			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(operationCompleted) {
				operationCompleted = false;
				
				mSelectedUser = mContentGroup.getSelectedItemUser();
				if(mSelectedUser != null) {
					// The callback is reassigned on every click because completed sets obj2 to
					// null before reusing the wrapper for deleteRequest.
					messageObjectWrapper.obj1 = mSelectedUser;
					messageObjectWrapper.obj2 = mRequestCallBack;
					
					FishSmasherApplication.getInstance().sendLive(messageObjectWrapper);
				}
				
				super.clicked(event, x, y);
			}
		}
	}

}
