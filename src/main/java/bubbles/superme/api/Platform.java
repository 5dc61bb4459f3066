/*
 * Holds one lazily created instance that returns the same leaderboards and achievements wrappers
 * on every call.
 */
package bubbles.superme.api;

/**
 * The one platform API object: Play Games leaderboards and achievements.
 */
public class Platform
{
	private static Platform sInstance;
	private final LeaderboardsApi mLeaderboardsApi = new LeaderboardsApi();
	private final AchievementsApi mAchievementsApi = new AchievementsApi();

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static Platform getApiInstance()
	{
		if (sInstance == null)
		{
			sInstance = new Platform();
		}
		return sInstance;
	}

	public LeaderboardsApi getLeaderboardsApi()
	{
		return mLeaderboardsApi;
	}

	public AchievementsApi getAchievementsApi()
	{
		return mAchievementsApi;
	}
}
