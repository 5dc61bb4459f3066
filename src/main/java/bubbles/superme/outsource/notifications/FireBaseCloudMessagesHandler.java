/*
 * Turns a "Coins" extra from a cloud-message intent into an in-game coin reward, delivered through
 * the native rewardCoinsFromFCM. handleIntent scans the intent extras and passes a matching value
 * to the parser. The parser accepts only a String that parses to a positive int. If the app
 * process is in the foreground, the coins go to native code at once with fromSharedPrefs false.
 * Otherwise the amount is parked in shared preferences under sp_Coins. The static onResume later
 * delivers the parked amount with fromSharedPrefs true and removes the key, so a parked amount is
 * rewarded once.
 */
package bubbles.superme.outsource.notifications;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.List;
import java.util.Set;

public class FireBaseCloudMessagesHandler
{
	/**
	 * Exact key looked for in the incoming intent extras. The match is case-sensitive.
	 */
	private static final String KEY_FIREBASE_COINS = "Coins";
	/**
	 * Shared-preferences key holding coins that arrived while the app was not in the foreground.
	 */
	public static final String KEY_SHARED_PREFERENCES_COINS = "sp_Coins";

	/**
	 * Must be called when the game resumes, because it is the only path that pays out coins parked
	 * by handleCoinsWhenBackGround.
	 */
	public static void onResume()
	{
		Logger.logmsg("ILYNFCM", "FireBaseCloudMessagesHandler on Resume");
		if (SharedPreferncesManager.containsKey(KEY_SHARED_PREFERENCES_COINS))
		{
			int numberOfCoins = SharedPreferncesManager.getInt(KEY_SHARED_PREFERENCES_COINS, 0);
			Logger.logmsg("ILYNFCM", "FireBaseCloudMessagesHandler Shared prefs has value of coins [%d]", numberOfCoins);
			rewardCoinsFromFCM(numberOfCoins, true);
			Logger.logmsg("ILYNFCM", "FireBaseCloudMessagesHandler removing value from shared prefs");
			// The key is removed after the reward call, so the next resume finds nothing and does
			// not pay the same coins again.
			SharedPreferncesManager.remove(KEY_SHARED_PREFERENCES_COINS);
		}
	}

	public void handleIntent(@NonNull Intent intent, @NonNull Context context)
	{
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			Set<String> keys = bundle.keySet();
			if (keys != null && keys.size() > 0)
			{
				for (String key:keys)
				{
					// Only the key equal to "Coins" is acted on, and all other extras are ignored.
					if (KEY_FIREBASE_COINS.contentEquals(key))
					{
						handleCoinsReceivedFromIntent(bundle.get(key), context);
					}
				}
			}
			else
			{
				Logger.logmsg("ILYNFCM", "handleIntentOnMainThread    bundle received on intent is empty");
			}
		}
		else
		{
			Logger.logmsg("ILYNFCM", "handleIntentOnMainThread    bundle received on intent is NULL");
		}
	}

	/**
	 * A value that is not a String, such as an Integer extra, fails the cast and is only logged.
	 * "25" gives 25 coins. "0" or "-3" are logged and ignored. "abc", or a null value, makes
	 * parseInt throw NumberFormatException, which is also only logged.
	 */
	private void handleCoinsReceivedFromIntent(Object coins, Context context)
	{
		try
		{
			String stringCoins = (String) coins;
			try
			{
				int coinsNumber = Integer.parseInt(stringCoins);
				if (coinsNumber > 0)
				{
					Logger.logmsg("ILYNFCM", "handleCoinsReceived received [%d] coins", coinsNumber);
					boolean isAppOnForeground = isAppOnForeground(context);
					Logger.logmsg("ILYNFCM", "handleCoinsReceived app is on foreground = [%b]", isAppOnForeground);
					if (isAppOnForeground)
					{
						handleCoinsWhenForeGround(coinsNumber, context);
					}
					else
					{
						handleCoinsWhenBackGround(coinsNumber, context);
					}
				}
				else
				{
					Logger.logmsg("ILYNFCM", "handleCoinsReceived coins received is [%d]. Ignoring", coinsNumber);
				}
			}
			catch (NumberFormatException nfe)
			{
				Logger.logmsg("ILYNFCM", "handleCoinsReceived string value of coins can not be converted to int");
			}
		}
		catch (ClassCastException cce)
		{
			Logger.logmsg("ILYNFCM", "handleCoinsReceived values of coins can not be cast to string");
		}
	}

	private void handleCoinsWhenForeGround(int coinsNumber, Context context)
	{
		Logger.logmsg("ILYNFCM", "HandleCoinsWhenForeGround calling C++ to reward with coins");
		rewardCoinsFromFCM(coinsNumber, false);
	}

	private void handleCoinsWhenBackGround(int coinsNumber, Context context)
	{
		Logger.logmsg("ILYNFCM", "HandleCoinsWhenBackGround saving value [%d] coins to sharedPrefs", coinsNumber);
		SharedPreferncesManager.setInt(KEY_SHARED_PREFERENCES_COINS, coinsNumber, context);
	}

	/**
	 * Reports true only when a running process both has IMPORTANCE_FOREGROUND and is named exactly
	 * after this package. A null process list counts as background, so the coins are parked rather
	 * than lost.
	 */
	private boolean isAppOnForeground(@NonNull Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}

		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Implemented in native code. fromSharedPrefs tells it whether the coins were parked earlier
	 * or arrived live.
	 */
	public static native void rewardCoinsFromFCM(int coinsNumber, boolean fromSharedPrefs);
}
