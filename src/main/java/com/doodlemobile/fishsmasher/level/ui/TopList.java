/*
 * Shows a horizontally scrolling leaderboard strip with two tabs, "first" and "me". TopListContent
 * lays out the entries in columns 90 wide; each column holds an avatar background, an avatar, a
 * score background, a rank medal or number, and a score. Switching tabs does not rebuild anything:
 * userTofront slides the user's column to slot 0 and shifts every earlier entry one slot right,
 * and recover moves them back. Because those moves are relative translations, they must alternate,
 * and the tab listener guarantees this by ignoring clicks on the tab already selected.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.facebook.fishsmasher.model.FacebookTextureWrapper;
import com.facebook.model.GraphUser;

import java.util.List;

public class TopList extends MyGroup {

	private TopListContent mContent = new TopListContent();
	private FacebookRankTab mRank, mMe;
	private boolean updated = false;
	private static final int TAB_1ST = 0;
	private static final int TAB_ME = 1;

	private int selectTab = TAB_1ST;

	public TopList() {
		ScrollPane scrollPane = new ScrollPane(mContent);
		// The viewport is 400 by 90, while the content is 90 per entry wide (1800 for 20 entries),
		// so the entries scroll horizontally.
		scrollPane.setSize(400, 90);
		addActor(scrollPane);
		setSize(scrollPane.getWidth(), scrollPane.getHeight());
		initUI();
	}

	/**
	 * Rebuilds the content on each call while updated is false, in the layout of the selected tab.
	 */
	public void init() {
		if (!updated){
			// The rebuild puts every entry back in rank order, so when the "me" tab is selected
			// the shift is applied again.
			mContent.test();
			if (selectTab == TAB_ME)
				mContent.userTofront();
		}
	}

	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		FacebookRankTab rank = new FacebookRankTab(textureAtlas
				.findRegion("firstDown"), textureAtlas.findRegion("firstUp"));
		FacebookRankTab me = new FacebookRankTab(textureAtlas
				.findRegion("meDown"), textureAtlas.findRegion("meUp"));
		float startX = 5;
		// The tabs sit at y = 92, just above the 90-tall scroll pane, with the "me" tab 10 to the
		// right of the rank tab.
		float y = 92;
		rank.setPosition(startX, y);
		me.setPosition(startX + rank.getWidth() + 10, y);

		addActor(rank);
		addActor(me);

		rank.addListener(new SelectTabListener(TAB_1ST));
		// The rank tab starts selected, matching the initial value of selectTab.
		rank.select();
		me.addListener(new SelectTabListener(TAB_ME));

		mRank = rank;
		mMe = me;
	}

	private class SelectTabListener extends ClickListener {

		private int mTab;

		public SelectTabListener(int tab) {
			mTab = tab;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Ignoring a click on the current tab keeps userTofront and recover alternating; a
			// second userTofront would shift the entries twice.
			if (mTab != selectTab) {
				selectTab = mTab;
				validatePage();
				super.clicked(event, x, y);
			}
		}

	}

	private void validatePage() {
		if (selectTab == TAB_1ST) {
			// Undoes the shift that userTofront applied when the "me" tab was selected.
			mContent.recover();
			mRank.select();
			mMe.unselect();
		} else if (selectTab == TAB_ME) {
			mContent.userTofront();
			mMe.select();
			mRank.unselect();
		}
	}

	/**
	 * A tab that swaps between two regions; it starts in its unselected look.
	 */
	public static class FacebookRankTab extends SimpleActor {

		private TextureRegion mSelectTextureRegion, mUnselectTextureRegion;

		public FacebookRankTab(TextureRegion selectTextureRegion,
				TextureRegion unselectTextureRegion) {
			mSelectTextureRegion = selectTextureRegion;
			mUnselectTextureRegion = unselectTextureRegion;
			unselect();
		}

		public void select() {
			setTextureRegion(mSelectTextureRegion);
		}

		public void unselect() {
			setTextureRegion(mUnselectTextureRegion);
		}

	}

	private static class TopListContent extends MyGroup {

		/**
		 * Avatars live in their own group, placed at y = 43, so their positions are relative to
		 * that group.
		 */
		private MyGroup mAvatarContent = new MyGroup();
		/**
		 * mRank, mRankBG, mAvatars and mScore are parallel lists indexed by entry. The avatar and
		 * score backgrounds are not stored, so they stay in place when entries move.
		 */
		private Array<Actor> mRank = new Array<Actor>();
		private Array<Actor> mRankBG = new Array<Actor>();
		private Array<Actor> mAvatars = new Array<Actor>();
		private Array<Actor> mScore = new Array<Actor>();
		private TextureRegion mAvatarBGTextureRegion = GameSource
				.getInstance().levelUIAtlas.findRegion("toplistAvatarBG"),
				mRankBGTextureRegion = GameSource.getInstance().levelUIAtlas
						.findRegion("topNormal"),
				mScoreBGTextureRegion = GameSource.getInstance().levelUIAtlas
						.findRegion("scoreBG");
		private int userIndex;
		/**
		 * Width of one entry column, which is also the step used when sliding entries.
		 */
		private static final float d = 90;

		public TopListContent() {
		}

		// Fills the list with placeholder entries built from the first friend.
		public void test() {
			// Every slot uses the first friend's id, or none with no friend, the user is entry 10,
			// and the scores run 1000 to 1019.
			List<GraphUser> users = FishSmasherApplication.getInstance()
					.fetchFriends();
			String[] userId = new String[20];
			// The user's entry is taken as index 10, the 11th place.
			userIndex = 10;
			for (int i = 0; i != userId.length; i++) {
				userId[i] = users.isEmpty() ? null : users.get(0).getId();
			}
			int[] score = new int[userId.length];
			for (int i = 0; i != score.length; i++) {
				score[i] = i + 1000;
			}
			update(score, userId);
		}

		/**
		 * With userIndex 10, the user's actors move from slot 10 to 0 (a shift of -900), and
		 * entries 0 to 9 each move one slot right (+90), so the user shows first with rank 11.
		 */
		private void userTofront() {
			{
				Actor userRank = mRank.get(userIndex);
				Actor userAvatar = mAvatars.get(userIndex);
				Actor userScore = mScore.get(userIndex);
				Actor userRankBG = mRankBG.get(userIndex);
				adjustRelative(userIndex, 0, userRank, userAvatar, userScore,
						userRankBG);

			}
			for (int i = 0; i < userIndex; i++) {

				Actor rank = mRank.get(i);
				Actor avatar = mAvatars.get(i);
				Actor score = mScore.get(i);
				Actor rankBG = mRankBG.get(i);
				adjustRelative(i, i + 1, rank, avatar, score, rankBG);

			}

		}

		/**
		 * The exact inverse of userTofront: the user moves back from slot 0 to userIndex, and each
		 * earlier entry moves one slot left.
		 */
		private void recover() {
			{
				Actor userRank = mRank.get(userIndex);
				Actor userAvatar = mAvatars.get(userIndex);
				Actor userScore = mScore.get(userIndex);
				Actor userRankBG = mRankBG.get(userIndex);
				adjustRelative(0, userIndex, userRank, userAvatar, userScore,
						userRankBG);

			}
			for (int i = 0; i < userIndex; i++) {
				Actor rank = mRank.get(i);
				Actor avatar = mAvatars.get(i);
				Actor score = mScore.get(i);
				Actor rankBG = mRankBG.get(i);
				adjustRelative(i + 1, i, rank, avatar, score, rankBG);

			}
		}

		private void adjustRelative(int from, int to, Actor rank, Actor avatar,
				Actor score, Actor rankBG) {
			// Moves the actors horizontally by (to - from) × 90. The move is relative, so repeated
			// calls add up.
			int relativeDistance = to - from;
			float realDistance = relativeDistance * d;
			rank.translate(realDistance, 0);
			avatar.translate(realDistance, 0);
			score.translate(realDistance, 0);
			rankBG.translate(realDistance, 0);
		}

		private void update(int[] score, String[] userId) {
			// Removes every actor and list entry so the strip is rebuilt from scratch.
			clear();
			mAvatarContent.clear();
			mRank.clear();
			mRankBG.clear();
			mAvatars.clear();
			mScore.clear();
			int len = score.length;
			setSize(len * d, 70);
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.WHITE);
			float startX = 0;
			// initAvatarBG
			for (int i = 0; i != len; i++) {
				SimpleActor avatarBG = new SimpleActor(mAvatarBGTextureRegion);
				avatarBG.setPosition(startX, 38);
				addActor(avatarBG);
				startX += d;
			}
			// initAvatar
			startX = 0;
			for (int i = 0; i != len; i++) {
				SimpleActor avatar = new SimpleActor(
						FacebookTextureWrapper
							.getInstance()
							.findAvatarTextureRegion(userId[i]));
				// Indents the avatar by 26 within its column; y = 0 is relative to mAvatarContent.
				avatar.setPosition(26 + startX, 0);
				mAvatarContent.addActor(avatar);
				startX += d;
				mAvatars.add(avatar);
			}
			mAvatarContent.setSize(getWidth(), 50);
			mAvatarContent.setPosition(0, 43);
			addActor(mAvatarContent);
			// initScoreBG
			startX = 0;
			for (int i = 0; i != len; i++) {
				SimpleActor scoreBG = new SimpleActor(mScoreBGTextureRegion);
				scoreBG.setPosition(startX, 4);
				addActor(scoreBG);
				Actor rankBG;
				// The top three places have no background. They get an empty Actor instead, so
				// mRankBG still holds one element per entry and its indices match the other lists.
				if (i >= 3)
					rankBG = new SimpleActor(
							mRankBGTextureRegion);
				else
					rankBG = new Actor();
				rankBG.setPosition(startX + 8.5f, 60);
				addActor(rankBG);
				mRankBG.add(rankBG);
				startX += d;
			}
			// initRank
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			startX = 0;
			for (int i = 0; i != len; i++) {
				Actor rank = null;
				// Medal images mark places 1 to 3. Other places get a number label of i + 1,
				// centred in a width of 42.
				if (i == 0) {
					rank = new SimpleActor(textureAtlas
							.findRegion("topFirst"));
				} else if (i == 1) {
					rank = new SimpleActor(textureAtlas
							.findRegion("topSecond"));
				} else if (i == 2) {
					rank = new SimpleActor(textureAtlas
							.findRegion("topThird"));
				}
				if (rank != null) {
					rank.setPosition(startX + 2, 58);
					addActor(rank);
				} else {
					Label label = new Label(String.valueOf(i + 1), labelStyle);
					label.setAlignment(Align.center);
					label.setPosition(startX, 56);
					label.setWidth(42);
					addActor(label);
					label.setFontScale(0.55f);
					rank = label;
				}
				startX += d;
				mRank.add(rank);
			}
			// initScore
			startX = 0;
			for (int i = 0; i != len; i++) {
				Label label = new Label(String.valueOf(score[i]), labelStyle);
				label.setPosition(startX, 0);
				addActor(label);
				label.setFontScale(0.45f);
				label.setAlignment(Align.center);
				// Centres the score in a width of 80 inside its 90-wide column.
				label.setWidth(80);
				startX += d;
				mScore.add(label);
			}
		}
	}

}
