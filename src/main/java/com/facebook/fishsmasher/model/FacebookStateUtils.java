/*
 * A process-wide singleton that passes state changes to three separate listener lists: connection
 * receivers, ask-for count receivers and send-life count receivers. Each update or minus method
 * walks its list in insertion order and calls every listener with the given flag or number.
 * Nothing is stored, so a listener added later never sees an earlier value. The lists are plain
 * ArrayLists, so a listener added twice is called twice.
 */
package com.facebook.fishsmasher.model;

import com.doodlemobile.fishsmasher.level.shop.StateReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description Facebook模块数据更新工具，单例模式
 */
public class FacebookStateUtils {
	
	private static final FacebookStateUtils INSTANCE = new FacebookStateUtils();
	
	/**
	 * 其它模块想响应Facebook模块的变化需要将自身加入到Receivers中，当有数据变化时逐个通知
	 */
	private List<FacebookStateReceiver> mReceivers = new ArrayList<FacebookStateReceiver>();
	
	/**
	 * 接收AskforMessage变化的通知
	 */
	private List<StateReceiver> mAskforMessage = new ArrayList<StateReceiver>();
	
	/**
	 * 接收sendLifeMessage变化的通知
	 */
	private List<StateReceiver> mSendLifeMessage = new ArrayList<StateReceiver>();
	
	
	private FacebookStateUtils() {
		
	}
	
	public static FacebookStateUtils getInstance() {
		return INSTANCE;
	}
	
	public void addReceiver(FacebookStateReceiver facebookStateReceiver) {
		mReceivers.add(facebookStateReceiver);
	}
	
	public void removeReceiver(FacebookStateReceiver facebookStateReceiver) {
		// List.remove drops only the first equal entry, so a receiver that was added twice stays
		// registered once.
		mReceivers.remove(facebookStateReceiver);
	}
	
	public void addAskforReceiver(StateReceiver facebookStateReceiver) {
		mAskforMessage.add(facebookStateReceiver);
	}
	
	public void removeAskforReceiver(StateReceiver facebookStateReceiver) {
		mAskforMessage.remove(facebookStateReceiver);
	}
	
	public void addSendLifeReceiver(StateReceiver facebookStateReceiver) {
		mSendLifeMessage.add(facebookStateReceiver);
	}
	
	public void removeSendLifeReceiver(StateReceiver facebookStateReceiver) {
		mSendLifeMessage.remove(facebookStateReceiver);
	}
	
	/**
	 * 当数据变化时通知receivers
	 * @param isConnected
	 */
	public void updateFacebookConnectState(boolean isConnected) {
		for(FacebookStateReceiver facebookStateReceiver : mReceivers) {
			facebookStateReceiver.update(isConnected);
		}
	}
	
	public void updateFacebookAskforState(int askForNum) {
		// A receiver that adds or removes ask-for receivers inside its callback changes the list
		// during the loop, and ArrayList then throws ConcurrentModificationException.
		for(StateReceiver stateReceiver : mAskforMessage) {
			stateReceiver.update(askForNum);
		}
	}
	
	public void minusFacebookAskforState(int askFor) {
		for(StateReceiver stateReceiver : mAskforMessage) {
			stateReceiver.minus(askFor);
		}
	}
	
	public void updateFacebookSendLifeState(int askForNum) {
		for(StateReceiver stateReceiver : mSendLifeMessage) {
			stateReceiver.update(askForNum);
		}
	}
	
	public void minusFacebookSendLifeState(int askFor) {
		for(StateReceiver stateReceiver : mSendLifeMessage) {
			stateReceiver.minus(askFor);
		}
	}
	
	/**
	 * 清空列表
	 */
	public void clear() {
		// Only connection receivers are dropped, FacebookTextureWrapper among them; ask-for and
		// send-life receivers remain.
		mReceivers.clear();
	}

}
