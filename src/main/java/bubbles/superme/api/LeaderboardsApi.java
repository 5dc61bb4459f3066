/*
 * Wraps the Play Games leaderboards client around the game's activity, to open one leaderboard's
 * screen or submit a score to a leaderboard by id.
 */
package bubbles.superme.api;

import com.google.android.gms.games.PlayGames;

import bubbles.superme.main.BubbleShooterOriginal;

public class LeaderboardsApi
{
	private static final int RC_LEADERBOARD_UI = 9004;

	/**
	 * Opens the Play Games screen of one leaderboard over the current activity.
	 */
	public void showLeaderboards(String id)
	{
		BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
		// The screen opens only after the intent task succeeds, and its result returns to the
		// activity under RC_LEADERBOARD_UI.
		PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(id)
				.addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_LEADERBOARD_UI));
	}

	public void submitScore(String id, int score)
	{
		PlayGames.getLeaderboardsClient(BubbleShooterOriginal._activity).submitScore(id, score);
	}
}
