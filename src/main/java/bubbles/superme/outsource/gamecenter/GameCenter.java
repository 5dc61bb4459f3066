/*
 * Sends leaderboard and achievement requests to the game services API returned by
 * Platform.getApiInstance(). Each call that reaches that API wraps it in a runnable posted with
 * runOnUiThread on the static BubbleShooterOriginal._activity, so that field must be non-null
 * before any of these methods is called. The caller returns at once, and the API call runs later
 * on the main thread. Leaderboard ids and achievement ids are read from string resources at the
 * moment the runnable runs. Every score submission and every leaderboard display in this class
 * uses the same leaderboard_highest_level resource, whatever mode the method name mentions.
 */
package bubbles.superme.outsource.gamecenter;

import bubbles.superme.R;
import bubbles.superme.api.AchievementsApi;
import bubbles.superme.api.Platform;
import bubbles.superme.main.BubbleShooterOriginal;

public class GameCenter 
{
	/**
	 * Posts to the UI thread rather than calling directly, so callers on any thread such as a game
	 * loop can use it.
	 */
	public static void showClassicLeaderBoard()
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level));
		});
	}

	/**
	 * Opens the same highest-level leaderboard as showClassicLeaderBoard, because both read the
	 * same resource id.
	 */
	public static void showPuzzleLeaderBoard()
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level));
		});
	}
		
	public static void showAchievements()
	{		
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getAchievementsApi().showAchievements();
		});
	}

	public static void increaseAchieve(int increaseValue){
	}

	public static void showLevelsLeaderBoard()
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().showLeaderboards(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level));
		});
	}
		
	/**
	 * Unlocks an achievement only when valueToSubmit exactly equals one of the listed milestones.
	 * For example, 40 unlocks achievement_win_level_40, while 41 or 39 match no case and unlock
	 * nothing. Values between milestones therefore never unlock the lower milestone.
	 */
	public static void SubmitScoreForAchievePuzzle( int valueToSubmit)
	{

		// Unlocks the achievement matching the reached level, if any
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			// The API instance is fetched inside the runnable, so it is resolved on the UI thread
			// when the runnable runs, not when the method is called.
			AchievementsApi achievementsApi = Platform.getApiInstance().getAchievementsApi();
			switch (valueToSubmit)
			{
		case 5:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_5));
				break;
		case 10:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_10));
				break;
		case 20:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_20));
				break;
		case 40:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_40));
				break;
		case 60:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_60));
				break;
		case 80:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_80));
				break;
		case 100:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_100));
				break;
		case 150:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_150));
				break;
		case 200:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_200));
				break;
		case 250:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_250));
				break;
		case 300:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_300));
				break;
		case 350:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_350));
				break;
		case 400:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_400));
				break;
		case 450:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_450));
				break;
		case 500:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_500));
				break;
		case 550:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_550));
				break;
		case 600:
				achievementsApi.unlock(BubbleShooterOriginal._activity.getResources().getString(R.string.achievement_win_level_600));
				break;
			}

		});
	}

	/**
	 * This name differs from SubmitScoreForAchievePuzzle above only in the case of its first
	 * letter. Callers must use the exact spelling of the method whose behaviour they want.
	 */
	public static void submitScoreForAchievePuzzle(int valueToSubmit) {
	}


	public static void submitAchievement(int valueToSubmit){
	}
	
	/**
	 * valueToSubmit is captured by the lambda, which Java allows because the parameter is never
	 * reassigned. The value is passed as-is to submitScore for the highest-level leaderboard.
	 */
	public static void submitScoreClassic(int valueToSubmit)
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), valueToSubmit);
		});

	}
	
	public static void submitScoreLevels(int valueToSubmit)
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), valueToSubmit);
		});
	}

	public static void submitScorePuzzle (int valueToSubmit)
	{
		BubbleShooterOriginal._activity.runOnUiThread(() -> {
			Platform.getApiInstance().getLeaderboardsApi().submitScore(BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), valueToSubmit);
		});
	}
}
