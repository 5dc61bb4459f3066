// Stand-in for Google Play Games Services' LeaderboardsClient: scores are kept in PlayGames.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class LeaderboardsClient {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	/**
	 * Every score is kept, lower ones too, and nothing is sent to Play Games.
	 */
	public void submitScore(String leaderboardId, long score) {
		PlayGames.sScores.computeIfAbsent(leaderboardId, k -> new ArrayList<>()).add(score);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
	}
}
