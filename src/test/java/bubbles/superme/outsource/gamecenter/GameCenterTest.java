/*
 * Drives the static GameCenter bridge against a started activity and checks what reaches Play
 * Games: the screens opened for result, the scores submitted and the achievements unlocked. All
 * three leaderboard entry points are expected to use the one highest-level leaderboard id.
 */
package bubbles.superme.outsource.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bubbles.superme.R;
import bubbles.superme.main.BubbleShooterOriginal;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest
{
	/**
	 * Each of these levels unlocks the achievement named achievement_win_level_ plus that level.
	 */
	private static final int[] ACHIEVEMENT_LEVELS = {5, 10, 20, 40, 60, 80, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600};

	private BubbleShooterOriginal mActivity;
	private String mLeaderboardId;

	@Before
	public void setUp()
	{
		mActivity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
		mLeaderboardId = mActivity.getString(R.string.leaderboard_highest_level);
		// Clears the scores and unlocks recorded by earlier tests, so each test sees only its own.
		PlayGames.clearRecorded();
	}

	private Intent nextScreenOpenedForResult()
	{
		// The screen opens from a task success listener, so the looper is drained before asking
		// which activity was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(mActivity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void leaderboardButtonsOpenTheHighestLevelLeaderboard()
	{
		for (Runnable showLeaderBoard : new Runnable[] {GameCenter::showClassicLeaderBoard, GameCenter::showPuzzleLeaderBoard, GameCenter::showLevelsLeaderBoard})
		{
			showLeaderBoard.run();

			Intent screen = nextScreenOpenedForResult();
			assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, screen.getAction());
			assertEquals(mLeaderboardId, screen.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		}
	}

	@Test
	public void achievementsButtonOpensTheAchievementsScreen()
	{
		GameCenter.showAchievements();

		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextScreenOpenedForResult().getAction());
	}

	@Test
	public void scoresAreSubmittedToTheLeaderboard()
	{
		GameCenter.submitScoreClassic(10);
		GameCenter.submitScoreLevels(20);
		GameCenter.submitScorePuzzle(30);

		// Scores are recorded as longs, in order, all on the same leaderboard.
		assertEquals(List.of(10L, 20L, 30L), PlayGames.getSubmittedScores(mLeaderboardId));
	}

	@Test
	public void eachThresholdLevelUnlocksItsAchievementAndOtherLevelsNone()
	{
		List<String> expected = new ArrayList<>();
		for (int level : ACHIEVEMENT_LEVELS)
		{
			GameCenter.SubmitScoreForAchievePuzzle(level);
			// The id is found by resource name; if no such string exists, getIdentifier returns 0
			// and getString throws.
			expected.add(mActivity.getString(mActivity.getResources().getIdentifier("achievement_win_level_" + level, "string", mActivity.getPackageName())));
		}
		for (int level : new int[] {0, 7, 41, 599, 601})
		{
			GameCenter.SubmitScoreForAchievePuzzle(level);
		}

		assertEquals(expected, PlayGames.getUnlockedAchievements());
	}
}
