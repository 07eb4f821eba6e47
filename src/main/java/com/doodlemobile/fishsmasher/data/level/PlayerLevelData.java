package com.doodlemobile.fishsmasher.data.level;

import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * One level's progress. toString() is the form that is saved, and create(String) reads it back.
 */
public class PlayerLevelData implements Pool.Poolable {

	public int mLevel;
	public int mScore;
	public int mStar;
	public boolean mUnLocked;
	public long mLastPlayTime;

	public static PlayerLevelData create() {
		return Pools.obtain(PlayerLevelData.class);
	}

	public static PlayerLevelData create(String saved) {
		JSONObject json = JSONObject.parseObject(saved);
		PlayerLevelData data = create();
		data.mLevel = json.getIntValue("level");
		data.mScore = json.getIntValue("score");
		data.mStar = json.getIntValue("star");
		data.mUnLocked = json.getBooleanValue("unlocked");
		data.mLastPlayTime = json.getLongValue("lastPlayTime");
		return data;
	}

	public static void free(PlayerLevelData data) {
		Pools.free(data);
	}

	/**
	 * Keeps the better of the two results here and in other, which is then saved: the higher score
	 * and the more stars. Returns true when other's score is higher. The level stays unlocked once
	 * it is, and the last play time is other's.
	 */
	public boolean saveBetterPerformance(PlayerLevelData other) {
		boolean better = other.mScore > mScore;
		mScore = other.mScore = Math.max(mScore, other.mScore);
		mStar = other.mStar = Math.max(mStar, other.mStar);
		mUnLocked = other.mUnLocked = mUnLocked || other.mUnLocked;
		mLastPlayTime = other.mLastPlayTime;
		return better;
	}

	@Override
	public void reset() {
		mLevel = 0;
		mScore = 0;
		mStar = 0;
		mUnLocked = false;
		mLastPlayTime = 0;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		json.put("level", mLevel);
		json.put("score", mScore);
		json.put("star", mStar);
		json.put("unlocked", mUnLocked);
		json.put("lastPlayTime", mLastPlayTime);
		return json.toJSONString();
	}
}
