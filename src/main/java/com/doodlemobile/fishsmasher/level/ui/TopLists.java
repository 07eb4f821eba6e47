/*
 * Keeps one TopList per level number in a lazily filled map behind a single shared instance, so
 * repeated requests for a level return the same list and its tab state.
 */
package com.doodlemobile.fishsmasher.level.ui;

import java.util.HashMap;
import java.util.Map;

public class TopLists {
	private static final TopLists INSTANCE = new TopLists();
	private Map<Integer, TopList> mTopLists = new HashMap<Integer, TopList>();

	private TopLists() {
	}

	public static TopLists getInstance() {
		return INSTANCE;
	}

	public TopList getTopList(int level) {
		TopList topList = mTopLists.get(level);
		if (topList == null) {
			topList = new TopList();
			mTopLists.put(level, topList);
		}
		return topList;
	}
}
