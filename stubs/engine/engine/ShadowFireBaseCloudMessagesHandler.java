package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import bubbles.superme.outsource.notifications.FireBaseCloudMessagesHandler;

/**
 * Stand-in for the game's C++ engine behind FireBaseCloudMessagesHandler's native call: it keeps
 * the coins it was asked to reward, where a test can read them.
 */
@Implements(FireBaseCloudMessagesHandler.class)
public class ShadowFireBaseCloudMessagesHandler
{
	public record Reward(int coins, boolean fromSharedPrefs) {}

	private static final List<Reward> sRewards = new ArrayList<>();

	@Implementation
	protected static void rewardCoinsFromFCM(int coinsNumber, boolean fromSharedPrefs)
	{
		sRewards.add(new Reward(coinsNumber, fromSharedPrefs));
	}

	public static List<Reward> getRewards()
	{
		return sRewards;
	}
}
