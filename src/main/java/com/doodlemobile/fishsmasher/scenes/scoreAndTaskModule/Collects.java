/*
 * Shows the level's collection goals as a row of slots and feeds score and progress into them.
 * update() reads the goal types and counts from ArcadeState and picks a preset slot row: Reward
 * slots in Mining mode, otherwise two to four Target slots by the required role count. It then
 * restarts each slot with a staggered intro delay. achieve() adds to ArcadeState.score, credits
 * the matching slot and refreshes the Score and RewardStars displays, while allCompleted() reports
 * whether every slot met its goal. The slot actors live in static arrays, so every Collects
 * instance shares and reuses the same ones.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Collects extends MyGroup {

	/**
	 * The slots currently shown; update() always sets this to one of the static preset rows, so it
	 * is never empty afterwards.
	 */
	private AbCollect[] mAdd;
	private Score mScore;
	private RewardStars mRewardStars;

	/**
	 * update() runs before mRewardStars is assigned; this works because update() touches only
	 * mScore, so star updates must stay out of update().
	 */
	public Collects(Score score, RewardStars rewardStars) {
		this.mScore = score;
		update();
		this.mRewardStars = rewardStars;
	}

	static public final Color unCompletedColor = Color.WHITE;
	/**
	 * Green applied to a Target label once its count meets the goal.
	 */
	static public final Color completedColor = new Color(0.27734375f, 0.91015625f, 0.24609375f, 1);

	/**
	 * Preset Target rows for two, three and four goals, given as each slot's x and y inside this
	 * group. The 90-wide slots are evenly spaced, and the inner slots of the larger rows sit at 30
	 * instead of 20. The rows are built at class initialization, so GameSource's atlas and font
	 * must be loaded before Collects is first used.
	 */
	static public final Target[][] targetCompose = new Target[][] {
			new Target[] { new Target(110, 20), new Target(280, 20) },
			new Target[] { new Target(80, 20), new Target(200, 30), new Target(320, 20), },
			new Target[] { new Target(65, 20), new Target(155, 30), new Target(245, 30),
					new Target(335, 20) }, };

	/**
	 * Reward rows with the same coordinates; update() only ever picks the two-slot row, in Mining
	 * mode.
	 */
	static public final Reward[][] rewardCompose = new Reward[][] {
			new Reward[] { new Reward(110, 20), new Reward(280, 20) },
			new Reward[] { new Reward(80, 20), new Reward(200, 30), new Reward(320, 20), },
			new Reward[] { new Reward(65, 20), new Reward(155, 30), new Reward(245, 30),
					new Reward(335, 20) }, };

	/**
	 * Both ArcadeState arrays need at least as many entries as the chosen row has slots. Each type
	 * becomes a slot's 1-based role for the targetFish lookup.
	 */
	public void update() {
		mAdd = null;
		int[] types = ArcadeState.sCollectTypes;
		int[] numbers = ArcadeState.sCollectTaskNumber;

		// In test mode every goal count is overwritten with 2, inside the shared ArcadeState array
		// itself, so the change outlasts this call.
		if (DoodleGame.getInstance().isTest()) {
			for (int i = 0; i != numbers.length; i++) {
				numbers[i] = 2;
			}
		}

		if (ArcadeState.mode == Rules.Mode.Mining)
			mAdd = rewardCompose[0];
		else {
			// Unexpected role counts fall back to the two-slot row; for example, 3 picks
			// targetCompose[1], with slots at x 80, 200 and 320.
			switch (ArcadeState.sRealTargetRoleNumber) {
			case 2:
				mAdd = targetCompose[0];
				break;
			case 3:
				mAdd = targetCompose[1];
				break;
			case 4:
				mAdd = targetCompose[2];
				break;
			default:
				mAdd = targetCompose[0];
				break;
			}
		}

		// Detaches the previous slots first, since the same preset actors may be added again.
		clear();
		// Each slot waits its own intro delay before showing its icon: 2.7, 2.8, 2.9 and 3.0 s for
		// four slots, so they appear left to right.
		float delay = 2.7f;
		for (int i = 0; i != mAdd.length; i++) {
			AbCollect target = mAdd[i];
			this.addActor(target);

			target.set(types[i], numbers[i], delay);
			delay += 0.1f;
		}
		// Only the score display is refreshed here, because mRewardStars can still be null while
		// the constructor runs.
		mScore.updateScore();
	}

	static public class AbCollect extends MyGroup {
		public void set(int collectType, int collectNum, float onBeginTime) {
		}

		public int getCollect() {
			return 0;
		}

		public boolean isCompleted() {
			return false;
		}

		public void addFullfillNum(int i) {
		}
	}

	/**
	 * Returns the first slot whose role equals the fish's role, or null when the fish counts
	 * toward no goal.
	 */
	public AbCollect fetchCollect(Fish fish) {
		for (int i = 0; i != mAdd.length; i++) {
			if (mAdd[i].getCollect() == fish.getRole()) {
				return mAdd[i];
			}
		}
		return null;
	}

	/**
	 * A role without a slot still records the achievement and adds the score, but advances no
	 * slot; only the first matching slot is credited.
	 */
	public void achieve(int role, int multiplyNumber,int score) {
		
		ArcadeState.updateAchieve(role, multiplyNumber, score);
		
		ArcadeState.score += score;
		for (int i = 0; i != mAdd.length; i++) {
			AbCollect ac = mAdd[i];
			if (ac.getCollect() == role) {
				ac.addFullfillNum(multiplyNumber);
				break;
			}
		}

		validateDisplay();
	}

	private void validateDisplay() {
		mScore.updateScore();
		mRewardStars.updateWinningStar(ArcadeState.score);
	}

	/**
	 * A score-only variant that calls no ArcadeState.updateAchieve and advances no slot.
	 */
	public void achieve(int score) {
		ArcadeState.score += score;
		validateDisplay();
	}

	/**
	 * ANDs every slot without short-circuiting. Reward slots always answer false, so in Mining
	 * mode this never returns true; one completed and one open Target also give false.
	 */
	public boolean allCompleted() {
		boolean result = true;
		for (int i = 0; i != mAdd.length; i++) {
			AbCollect target = mAdd[i];
			result &= target.isCompleted();
		}
		return result;
	}

	/**
	 * A goal slot that draws a flashing background frame, the goal fish icon and a "done/needed"
	 * label, plus a completed tag once the count is met.
	 */
	static public class Target extends AbCollect {
		private static final String SEPARATOR = "/";

		private float mStateTime;

		private int mRole;
		private int mTargetNum;
		private int mFullfillNum;

		private TextureRegion mTargetTextureRegion;

		private Label mTargetStatus;
		private Animation mAnimation;

		private boolean isPlayHitAnimation = false;
		private boolean completed;
		private TextureRegion mCompletedTag;
		private boolean isBegin = false;
		private float mBeginStateTime = 0;
		private float onBeginTime;

		/**
		 * Starts with placeholder values (role 1, 10 of 20 done), all of which set() replaces.
		 */
		public Target(float x, float y) {
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			// Frames of the target wrapper, 0.1 s each, drawn behind the icon and replayed as a
			// flash on each hit.
			mAnimation = new Animation(0.1f, GameSource.TargetAssets.getTargetWrapper());
			mAnimation.setPlayMode(2);

			mCompletedTag = textureAtlas.findRegion("completed");

			Label.LabelStyle labelStyle = new Label.LabelStyle(GameSource.getInstance().fontScore,
					unCompletedColor);
			mTargetStatus = new Label("", labelStyle);
			mTargetStatus.setFontScale(0.6f);
			mTargetStatus.setPosition(0, 15);
			mTargetStatus.setAlignment(Align.center);
			mTargetStatus.setSize(90, 15);

			mStateTime = 0f;
			this.addActor(mTargetStatus);
			// 设定角色角色
			updateRole(1);

			// 设定目标怪鱼数量
			mTargetNum = 20;
			// 设定已经完成的怪鱼数量
			addFullfillNum(10);
			// 设定显示坐标
			this.setPosition(x, y);

			completed = false;
			// Cancels the flash that the placeholder addFullfillNum call switched on, so a fresh
			// slot sits still.
			isPlayHitAnimation = false;
		}

		/**
		 * Each frame draws the background first. It then either counts down the intro with no
		 * icon, or, on the frame the intro ends, shows the label and starts a flash. Otherwise it
		 * draws the icon centered in the 90-wide slot: a 60-wide region lands at x+15, 30 above
		 * the slot's base.
		 */
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(1, 1, 1, 1);
			playHitAnimation(batch);
			// With <=, the intro ends on the first frame whose accumulated time exceeds
			// onBeginTime.
			if (isBegin && mBeginStateTime <= onBeginTime) {
				mBeginStateTime += Gdx.graphics.getDeltaTime();
			} else if (isBegin) {
				mTargetStatus.setVisible(true);
				isBegin = false;
				playHitAnimation();
			} else {
				// 画图标
				batch.draw(mTargetTextureRegion,
						getX() + (90 - mTargetTextureRegion.getRegionWidth()) / 2, getY() + 30);
			}

			if (completed) {
				batch.draw(mCompletedTag, getX() + 32, getY() + 35);
			}

			// 画文字
			super.draw(batch, parentAlpha);
		}

		/**
		 * Restarts the slot for a new goal: the count returns to 0 and the label shows "0/N" in
		 * white, hidden until the intro delay set here runs out in draw().
		 */
		public void set(int role, int targetNum, float onBeginTime) {

			// 设定角色角色
			updateRole(role);
			// 设定目标怪鱼数量

			completed = false;
			this.mTargetNum = targetNum;
			mFullfillNum = 0;
			mTargetStatus.setText(mFullfillNum + SEPARATOR + mTargetNum);
			mTargetStatus.setColor(unCompletedColor);
			mTargetStatus.setVisible(false);
			this.isBegin = true;
			this.mBeginStateTime = 0;
			this.onBeginTime = onBeginTime;
		}

		/**
		 * 此方法的作用，设定目标怪鱼的角色
		 */
		private void updateRole(int role) {
			mRole = role;
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			// Roles are 1-based: role 1 reads targetFish[0], so 0 or a role past the array's
			// length throws.
			mTargetTextureRegion = textureAtlas.findRegion(GameSourceStrings.targetFish[role - 1]);
		}

		/**
		 * The role this slot counts; fetchCollect and achieve match fish roles against it.
		 */
		@Override
		public int getCollect() {
			return mRole;
		}

		/**
		 * 此方法的作用，播放怪鱼的闪烁图片
		 */
		private void playHitAnimation(SpriteBatch batch) {
			// The flash advances only while it is playing, and the finished test comes before the
			// time moves on. Once the flag drops, the time snaps back to 0, so an idle slot always
			// shows the first frame.
			float delta;
			if (isPlayHitAnimation) {
				boolean isFinished = false;
				isFinished = mAnimation.isAnimationFinished(mStateTime);
				if (isFinished)
					isPlayHitAnimation = false;
				delta = Gdx.graphics.getDeltaTime();
				mStateTime += delta;
			} else {
				mStateTime = 0.0f;
			}

			TextureRegion background = mAnimation.getKeyFrame(mStateTime);
			// 播放怪鱼的闪烁图片
			float x = getX();
			float y = getY();
			// Drawn unscaled at the slot's origin, beneath the icon and the label.
			batch.draw(background, x, y);
		}

		/**
		 * Only raises the flag; the flash starts from time 0 because the idle branch kept it
		 * there.
		 */
		private void playHitAnimation() {
			isPlayHitAnimation = true;
		}

		@Override
		public void addFullfillNum(int delta) {
			// The count is not clamped: with a goal of 20 and 18 done, a delta of 3 gives "21/20",
			// turns the label green and marks the slot completed. Only set() clears completed
			// again.
			mFullfillNum += delta;
			if (mFullfillNum >= mTargetNum) {
				mTargetStatus.setColor(completedColor);
				completed = true;
				
			}
			mTargetStatus.setText(mFullfillNum + SEPARATOR + mTargetNum);

			playHitAnimation();
		}

		public boolean isCompleted() {
			return completed;
		}
	}

	/**
	 * A Mining-mode slot: like Target, but the label shows only the running count, the goal number
	 * is ignored and the slot never completes.
	 */
	static public class Reward extends AbCollect {

		private float mStateTime;

		private int mRewardType;
		private int mFullfillNum;

		private TextureRegion mRewardTextureRegion;

		private Label mRewardStatus;
		private Animation mAnimation;

		private boolean isPlayHitAnimation = false;
		private boolean isBegin = false;
		private float mBeginStateTime = 0;
		private float onBeginTime = 0;

		/**
		 * Placeholder setup mirrors Target (role 1, count 10, flash cancelled at the end); set()
		 * replaces it.
		 */
		public Reward(float x, float y) {
			mAnimation = new Animation(0.1f, GameSource.TargetAssets.getTargetWrapper());
			mAnimation.setPlayMode(2);

			Label.LabelStyle labelStyle = new Label.LabelStyle(GameSource.getInstance().fontScore,
					unCompletedColor);
			mRewardStatus = new Label("", labelStyle);
			mRewardStatus.setFontScale(0.6f);
			mRewardStatus.setPosition(0, 15);
			mRewardStatus.setAlignment(Align.center);
			mRewardStatus.setSize(90, 15);

			mStateTime = 0f;
			this.addActor(mRewardStatus);
			// 设定角色角色
			reward(1);
			// 设定已经完成的怪鱼数量
			addFullfillNum(10);
			// 设定显示坐标
			this.setPosition(x, y);
			isPlayHitAnimation = false;
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(1, 1, 1, 1);
			playHitAnimation(batch);

			// Unlike Target, the count label stays visible during the intro delay; only the icon
			// waits.
			if (isBegin && mBeginStateTime <= onBeginTime) {
				mBeginStateTime += Gdx.graphics.getDeltaTime();
			} else if (isBegin) {
				isBegin = false;
				playHitAnimation();
			} else {
				// 画图标
				batch.draw(mRewardTextureRegion,
						getX() + (90 - mRewardTextureRegion.getRegionWidth()) / 2, getY() + 30);
			}

			// 画文字
			super.draw(batch, parentAlpha);
		}

		/**
		 * targetNum is unused here; the count restarts at 0 and shows as "0".
		 */
		@Override
		public void set(int rewardType, int targetNum, float onBeginTime) {
			reward(rewardType);

			mFullfillNum = 0;
			mRewardStatus.setText("" + mFullfillNum);
			mRewardStatus.setColor(unCompletedColor);

			this.isBegin = true;
			this.mBeginStateTime = 0;
			this.onBeginTime = onBeginTime;
		}

		/**
		 * 此方法的作用，设定目标怪鱼的角色
		 */
		private void reward(int rewardType) {
			// Uses the same 1-based targetFish lookup as Target.updateRole, so rewardType must be
			// at least 1.
			this.mRewardType = rewardType;
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			mRewardTextureRegion = textureAtlas.findRegion(GameSourceStrings.targetFish[rewardType
					- 1]);
		}

		@Override
		public int getCollect() {
			return mRewardType;
		}

		/**
		 * 此方法的作用，播放怪鱼的闪烁图片
		 */
		private void playHitAnimation(SpriteBatch batch) {
			float delta;
			if (isPlayHitAnimation) {
				boolean isFinished = false;
				isFinished = mAnimation.isAnimationFinished(mStateTime);
				if (isFinished)
					isPlayHitAnimation = false;
				delta = Gdx.graphics.getDeltaTime();
				mStateTime += delta;
			} else {
				mStateTime = 0.0f;
			}

			TextureRegion background = mAnimation.getKeyFrame(mStateTime);
			// 播放怪鱼的闪烁图片
			float x = getX();
			float y = getY();
			batch.draw(background, x, y);
		}

		private void playHitAnimation() {
			isPlayHitAnimation = true;
		}

		/**
		 * Adds to the displayed count and flashes; there is no goal to reach.
		 */
		@Override
		public void addFullfillNum(int delta) {
			mFullfillNum += delta;

			mRewardStatus.setText("" + mFullfillNum);

			playHitAnimation();
		}

		/**
		 * Always false, which keeps allCompleted() false whenever a Reward slot is shown.
		 */
		public boolean isCompleted() {
			return false;
		}
	}
}
