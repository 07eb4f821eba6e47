/*
 * Calls the game's logging helpers and reads back the events recorded by FlurryAgent, comparing
 * only those added during this test.
 */
package com.doodlemobile.platform;

import static org.junit.Assert.assertEquals;

import com.flurry.android.FlurryAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics events reach Flurry with their keys. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void eventsAreLoggedWithTheirKeys() {
		// Events from earlier code may already be in the list, so only the tail past this count is
		// compared.
		int before = FlurryAgent.getLoggedEvents().size();
		FishSmasherGameCounts.logLevel("levelXCounts", 12);
		FishSmasherGameCounts.log("v2_view", "clickMoreGameCounts");
		FishSmasherGameCounts.log("v2_view", "shareClickCounts", (String) null);
		List<String> events = FlurryAgent.getLoggedEvents();
		// Only two entries are expected: the level event with its value as "level12", and the view
		// event; the third call, with a null argument, adds none.
		assertEquals("[level {levelXCounts=level12}, v2_view {v2_view=clickMoreGameCounts}]",
				events.subList(before, events.size()).toString());
	}
}
