/*
 * Pushes FCM data messages into FirebaseCloudMessagingService and starts the game to check two
 * payloads. Coins are paid at once in the foreground, or stored and paid on the next resume.
 * Update is a version threshold that shows a pop-up on the next start. Shadow handlers count the
 * rewards and pop-ups and are reset before each test.
 */
package bubbles.superme.outsource.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortarix.global_module.utils.SharedPreferncesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import bubbles.superme.main.BubbleShooterOriginal;
import engine.ShadowFireBaseCloudMessagesHandler;
import engine.ShadowFireBaseCloudMessagesHandler.Reward;
import engine.ShadowFireBaseUpdateMessagesHandler;

@RunWith(RobolectricTestRunner.class)
public class FirebaseCloudMessagingServiceTest
{
	/**
	 * The preferences key under which the update threshold is kept between the push and the next
	 * start.
	 */
	private static final String STORED_UPDATE = "show_update_pop_below_version_code";

	@Before
	public void setUp()
	{
		ShadowFireBaseCloudMessagesHandler.getRewards().clear();
		ShadowFireBaseUpdateMessagesHandler.reset();
	}

	private static void push(String key, Object value)
	{
		Bundle extras = new Bundle();
		// Strings go in as strings and anything else as an int, so a test can send a Coins value
		// that is not a string.
		if (value instanceof String)
		{
			extras.putString(key, (String) value);
		}
		else
		{
			extras.putInt(key, (Integer) value);
		}
		Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras);
		// Each push creates a fresh service and runs one start command, with no flags and start id
		// 1.
		Robolectric.buildService(FirebaseCloudMessagingService.class, intent).create().startCommand(0, 1);
	}

	private static void startGame(Intent intent)
	{
		Robolectric.buildActivity(BubbleShooterOriginal.class, intent).setup();
	}

	private static void moveAppToBackground()
	{
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("bubbles.superme", 1, null);
		// A cached importance makes the app count as being in the background when a push arrives.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
	}

	@Test
	public void coinsInForegroundAreRewardedAtOnce()
	{
		push("Coins", "50");

		assertEquals(List.of(new Reward(50, false)), ShadowFireBaseCloudMessagesHandler.getRewards());
	}

	@Test
	public void coinsInBackgroundAreStoredAndPaidOnTheNextResume()
	{
		moveAppToBackground();
		push("Coins", "30");
		// Both pushes arrive in the background. The stored value is replaced, not added to, so
		// only 50 is paid.
		push("Coins", "50");
		assertTrue(ShadowFireBaseCloudMessagesHandler.getRewards().isEmpty());

		startGame(null);

		// The reward's second field differs from the foreground case, which marks payment on
		// resume. The stored coins are removed once paid.
		assertEquals(List.of(new Reward(50, true)), ShadowFireBaseCloudMessagesHandler.getRewards());
		assertFalse(SharedPreferncesManager.containsKey(FireBaseCloudMessagesHandler.KEY_SHARED_PREFERENCES_COINS));
	}

	@Test
	public void invalidCoinsGrantNothing()
	{
		// Zero, a negative number, a string that is not a number, and a value sent as an int are
		// all rejected, and nothing is stored.
		for (Object coins : new Object[] {"0", "-3", "abc", 50})
		{
			push("Coins", coins);
		}

		assertTrue(ShadowFireBaseCloudMessagesHandler.getRewards().isEmpty());
		assertFalse(SharedPreferncesManager.containsKey(FireBaseCloudMessagesHandler.KEY_SHARED_PREFERENCES_COINS));
	}

	@Test
	public void updateThresholdAboveThisVersionShowsThePopUpOnTheNextStart()
	{
		// The manifest's versionCode 21050 less its first digit is 1050.
		push("update", "1051");
		// Nothing is shown at push time; the pop-up waits for the next start.
		assertEquals(0, ShadowFireBaseUpdateMessagesHandler.getPopUpsShown());

		startGame(null);

		assertEquals(1, ShadowFireBaseUpdateMessagesHandler.getPopUpsShown());
		assertFalse(FireBaseUpdateMessagesHandler.isLatestVerion());
	}

	@Test
	public void updateThresholdReachedOrNotANumberIsForgotten()
	{
		// 1050 equals this build's version and so is already reached, and abc cannot be parsed;
		// both must leave nothing stored.
		for (String threshold : new String[] {"1050", "abc"})
		{
			push("update", threshold);
			// Each pass starts a new activity, and the pop-up count must stay at zero.
			startGame(null);

			assertEquals(0, ShadowFireBaseUpdateMessagesHandler.getPopUpsShown());
			assertTrue(FireBaseUpdateMessagesHandler.isLatestVerion());
			assertNull(SharedPreferncesManager.getString(STORED_UPDATE));
		}
	}

	@Test
	public void launchIntentThresholdIsUsedWhenNothingIsStored()
	{
		// With nothing stored, the update extra of the launch intent is used and then saved under
		// STORED_UPDATE.
		startGame(new Intent(RuntimeEnvironment.getApplication(), BubbleShooterOriginal.class).putExtra("update", "2000"));

		assertEquals(1, ShadowFireBaseUpdateMessagesHandler.getPopUpsShown());
		assertEquals("2000", SharedPreferncesManager.getString(STORED_UPDATE));
	}
}
