// Stand-in for Google Play Games Services' PlayGames: hands out the clients and keeps what they
// were sent (unlocked achievements, submitted scores) for tests to read.
package com.google.android.gms.games;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayGames {

	static final List<String>				sUnlocked = new ArrayList<>();
	static final Map<String, List<Long>>	sScores = new HashMap<>();

	/**
	 * The activity is ignored and each call gives a new client, all sharing the recorded lists.
	 */
	public static AchievementsClient getAchievementsClient(Activity activity) {
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient();
	}

	/** Achievement ids unlocked so far, in order, repeats included. */
	public static List<String> getUnlockedAchievements() {
		return new ArrayList<>(sUnlocked);
	}

	/** Scores submitted to the leaderboard so far, in order. */
	public static List<Long> getSubmittedScores(String leaderboardId) {
		return new ArrayList<>(sScores.getOrDefault(leaderboardId, List.of()));
	}

	/** Forgets the unlocks and scores kept so far. */
	public static void clearRecorded() {
		sUnlocked.clear();
		sScores.clear();
	}
}
