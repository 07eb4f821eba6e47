/*
 * Android activity base class that owns a FacebookHelper and forwards game-side social calls
 * (login, lives, requests, invites, scores, friend lists) to it. The helper is created in
 * onCreate, and each lifecycle callback first calls the superclass and then passes the same event
 * on to the helper. Most forwarding methods check for a missing helper and then do nothing. The
 * fetch methods return null in that case.
 */
package com.doodlemobile.fishsmasher.app;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.fishsmasher.level.ui.AbstractFacebook;
import com.facebook.fishsmasher.model.FacebookHelper;
import com.facebook.model.GraphUser;

import java.util.List;

public class FacebookAndroidApplication extends AndroidApplication {

	/**
	 * Null until onCreate runs; every method except askforLive and publishFeedDialog checks for
	 * that.
	 */
	FacebookHelper mFacebookHelper;

	public void login() {
		if(mFacebookHelper != null)
			mFacebookHelper.login();
	}

	public void logout() {
		if(mFacebookHelper != null)
			mFacebookHelper.logout();
	}

	/**
	 * No null check, so this needs onCreate to have run first.
	 */
	public void askforLive(){
		mFacebookHelper.askforLive();
	}

	/**
	 * Goes through loginForPublish instead of posting directly; like askforLive it needs onCreate
	 * to have run.
	 */
	public void publishFeedDialog(int type, int level) {
		mFacebookHelper.loginForPublish(type, level);
	}

	public void sendLive() {
		if(mFacebookHelper != null)
			mFacebookHelper.sendLive();
	}

	public void sendLive(AbstractFacebook.MessageObjectWrapper wrapper) {
		if(mFacebookHelper != null)
			mFacebookHelper.sendLive(wrapper);
	}

	public void sendAskfor(AbstractFacebook.MessageObjectWrapper wrapper) {
		if(mFacebookHelper != null)
			mFacebookHelper.sendAskfor(wrapper);
	}

	public void deleteRequest(AbstractFacebook.MessageObjectWrapper wrapper) {
		if(mFacebookHelper != null)
			mFacebookHelper.deleteRequest(wrapper);
	}

	public void askforPublishActions() {
		if(mFacebookHelper != null)
			mFacebookHelper.askForPublishPermission();
	}

	public void invite() {
		if(mFacebookHelper != null)
			mFacebookHelper.inviteNonUsers();
	}

	public void postScore(int score) {
		if(mFacebookHelper != null)
			mFacebookHelper.postScore(score);
	}

	/**
	 * Returns null, not an empty list, when no helper exists, so callers must handle null.
	 */
	public List<GraphUser> fetchFriends(){
		return mFacebookHelper!=null?mFacebookHelper.getFriends():null;
	}

	public List<GraphUser> fetchReceiveAskfor(){
		return mFacebookHelper!=null?mFacebookHelper.getReceiveAskfor():null;
	}

	public List<GraphUser> fetchReceiveLife(){
		return mFacebookHelper!=null?mFacebookHelper.getReceiveLife():null;
	}

	public void collectRequest(){
		if(mFacebookHelper != null)
			mFacebookHelper.collectRequest();
	}

	public void saveScore(String score){
		if(mFacebookHelper != null)
			mFacebookHelper.saveScore(score);
	}
	
	/**
	 * The helper gets the saved state, so a recreated activity can restore its session.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFacebookHelper = new FacebookHelper(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mFacebookHelper != null)
			mFacebookHelper.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mFacebookHelper != null)
			mFacebookHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mFacebookHelper != null)
			mFacebookHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(mFacebookHelper != null)
			mFacebookHelper.onSaveInstanceState(outState);
	}

	/**
	 * Passes every activity result on to the helper after the superclass has handled it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mFacebookHelper != null)
			mFacebookHelper.onActivityResult(requestCode, resultCode, data);
	}
}
