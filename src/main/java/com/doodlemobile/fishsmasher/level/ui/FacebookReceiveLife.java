/*
 * Lists friends who sent lives and, on the receive button, accepts lives from the selected ones,
 * trimmed to at most 5 minus ArcadeState.remainingLives. Widget setup follows the same pattern as
 * the ask-for panel: widgets are created lazily on the first connected update, the list is
 * refilled on each connect, and the widgets are torn down on disconnect. Accepting hands the
 * trimmed batch and a callback to deleteRequest. The callback removes those items, adds that many
 * lives through the shop persistence helper and lowers the shared send-life count. When no life is
 * missing, no request is made and a "Life is full!" label shows for two seconds.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.facebook.fishsmasher.model.FacebookStateReceiver;
import com.facebook.fishsmasher.model.FacebookStateUtils;
import com.facebook.model.GraphUser;

import java.util.List;

public class FacebookReceiveLife extends AbstractFacebook 
		implements FacebookStateReceiver {

	private Label mDescription;
	/**
	 * Built in initUI but added to the panel only when a receive is refused; its action sequence
	 * removes it again.
	 */
	private Label mHasEnoughLife;
	
	private ScrollPane mScrollPane;
	private ContentGroup mContentGroup;
	
	private SelectAll mSelectAll;
	private SimpleButton mReceive;
	
	private Array<GraphUser> mSelectedUser;
	
	public FacebookReceiveLife(AbstractFishSmasherStage content) {
		super(content);
		
		initUI();
		FacebookStateUtils.getInstance().addReceiver(this);
	}
	
	private void initUI() {
		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		
		SimpleActor title = new SimpleActor(atlas.findRegion("receive lives"));
		UIUtils.setXInMiddle(title, this);
		title.setY(665);
		addActor(title);
		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, new Color(1, 0.91796875f, 0.40234375f, 1));
		mHasEnoughLife = new Label("Life is full!", new Label.LabelStyle(font, Color.WHITE));
		
		Label description = new Label("You can receive lives here!", labelStyle);
		description.setFontScale(0.5f);
		mDescription = description;
		mDescription.setPosition(110, 630);
		// Position and scale are set once here, so each later addActor shows the label already
		// placed.
		mHasEnoughLife.setPosition(185, 400);
		mHasEnoughLife.setFontScale(0.8f);
		addActor(mDescription);
	}

	@Override
	public void update(boolean connect) {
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
			
			composeFriends();
			addSelectDes();
			mDescription.toFront();
			addActor(mScrollPane);
		}
		else {
			mDescription.toFront();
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
				FishSmasherApplication.getInstance().fetchReceiveLife();
		if(users.size() <= 0)
			mDescription.setText("No message received!");
		else
			mDescription.setText("You can receive lives here!");
		
		// Publishes the full fetched count; the callback later subtracts only the accepted batch,
		// so trimmed extras stay counted.
		FacebookStateUtils.getInstance().updateFacebookSendLifeState(users.size());
		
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
	
	/**
	 * Same click guard and single-pointer rule as the ask-for listener, but it trims the selection
	 * before acting.
	 */
	private class ReceiveListener extends ClickListener {
		private boolean operationCompleted = true; 
		private MessageObjectWrapper messageObjectWrapper = new MessageObjectWrapper();
		private RequestCallBack mRequestCallBack = new RequestCallBack() {

			@Override
			public void completed() {
				operationCompleted = true;
				
				// Remove the selected items, then de-select all select buttons.
				mContentGroup.deleteSelect(mSelectedUser);
				mContentGroup.deSelectAll();
				
				PersistenceHelper.ShopPersistenceHelper.addLive(mSelectedUser.size);
				FacebookStateUtils.getInstance().minusFacebookSendLifeState(mSelectedUser.size);
				// Cleared only after its size has fed both the added lives and the count update
				// above.
				mSelectedUser.clear();
			}
			
		};

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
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
					// Worked example: with remainingLives 3, addedLife is 2; selecting 5 friends
					// gives popNum 3, and three pops from the end leave the first two selected
					// users.
					int addedLife = 5 - ArcadeState.remainingLives;
					if(addedLife > 0) { // We only care about the first several items
						
						// Accept no more lives than are missing.
						if(mSelectedUser.size > addedLife) {
							int popNum = mSelectedUser.size - addedLife;
							// popNum is always positive here because the size exceeds addedLife,
							// so the != loop ends.
							for(int i = 0; i != popNum; i++)
								mSelectedUser.pop();
						}
						
						messageObjectWrapper.obj1 = mSelectedUser;
						messageObjectWrapper.obj2 = mRequestCallBack;

						// The callback travels with this call, so the list, lives and count update
						// only through completed.
						FishSmasherApplication.getInstance().deleteRequest(messageObjectWrapper);
					}
					else {
						// No request is made, so the guard is released at once instead of waiting
						// for a callback.
						operationCompleted = true;
						addActor(mHasEnoughLife);
						
						// Dropping any pending removal restarts the two-second display when the
						// button is pressed again.
						mHasEnoughLife.clearActions();
						mHasEnoughLife.addAction(
								Actions.sequence(
										Actions.delay(2),
										Actions.removeActor()));
					}
				}
				
				super.clicked(event, x, y);
			}
		}
	}

}
