// Stand-in for Google Play Games Services' AchievementsClient: unlocks are kept in PlayGames.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	/**
	 * Recorded locally only; the real client reports the unlock to Play Games.
	 */
	public void unlock(String id) {
		PlayGames.sUnlocked.add(id);
	}

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
	}
}
