/*
 * Wraps the Play Games achievements client around whichever activity _activity holds: one call
 * opens the achievements screen, the other unlocks an achievement by its id.
 */
package bubbles.superme.api;

import com.google.android.gms.games.PlayGames;

import bubbles.superme.main.BubbleShooterOriginal;

public class AchievementsApi
{
	private static final int RC_ACHIEVEMENT_UI = 9003;

	/**
	 * Opens the Play Games achievements screen over the current activity.
	 */
	public void showAchievements()
	{
		BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
		PlayGames.getAchievementsClient(activity).getAchievementsIntent()
				.addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI));
	}

	/**
	 * Reads _activity at the moment of the call, not when this object was created.
	 */
	public void unlock(String id)
	{
		PlayGames.getAchievementsClient(BubbleShooterOriginal._activity).unlock(id);
	}
}
