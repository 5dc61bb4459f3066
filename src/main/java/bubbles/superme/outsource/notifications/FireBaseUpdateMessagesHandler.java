/*
 * Decides whether to show an update popup, using a version threshold sent through cloud messaging.
 * handleUpdate stores the "update" value from message data in shared preferences.
 * checkForDataReceivedFromFcm reads that stored value, or, if none is stored, the "update" extra
 * of the activity's launch intent, which it also stores. It then compares the threshold with the
 * installed version. If the installed version is older, it clears the static sIsLatestVerion flag
 * and calls the native popup. Otherwise it deletes the stored threshold and sets the flag, which
 * other code reads through isLatestVerion.
 */
package bubbles.superme.outsource.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bubbles.superme.main.BubbleShooterOriginal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.util.Map;

public class FireBaseUpdateMessagesHandler
{
	private static final String KEY_UPDATE = "update";
	private static final String SHOW_UPDATE_POP_BELOW_VERSION_CODE = "show_update_pop_below_version_code";
	/**
	 * Starts true, so isLatestVerion reports true until a check finds an older installed version.
	 */
	private static boolean sIsLatestVerion = true;

	/**
	 * Method to handle the update fcm message received.
	 *
	 * @param context
	 * @param data    data received from the fcm.
	 */
	static void handleUpdate(Context context, Map<String, String> data)
	{
		if (data.containsKey(KEY_UPDATE))
		{
			SharedPreferncesManager.saveString(SHOW_UPDATE_POP_BELOW_VERSION_CODE, data.get(KEY_UPDATE), false);
		}
	}

	/**
	 * The stored threshold is kept while the installed version is older, so every later call shows
	 * the popup again. It is deleted only once the installed version reaches the threshold.
	 */
	public static void checkForDataReceivedFromFcm()
	{
		String versionBelow = SharedPreferncesManager.getString(SHOW_UPDATE_POP_BELOW_VERSION_CODE);
		if (!TextUtils.isEmpty(versionBelow))
		{
			if (currentVersionIsLowerThenLatest(versionBelow))
			{
				showUpdatePop();
			}
			else
			{
				handleIsLatestVersion(versionBelow);
			}
		}
		else
		{
			Intent intent = BubbleShooterOriginal._activity.getIntent();
			if (intent != null)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					if (bundle.containsKey(KEY_UPDATE))
					{
						String version = bundle.getString(KEY_UPDATE);
						if (!TextUtils.isEmpty(version))
						{
							SharedPreferncesManager.saveString(SHOW_UPDATE_POP_BELOW_VERSION_CODE, version, false);

							if (currentVersionIsLowerThenLatest(version))
							{
								showUpdatePop();
							}
							else
							{
								handleIsLatestVersion(version);
							}
						}
					}
				}
			}
		}
	}

	private static void handleIsLatestVersion(String version)
	{
		SharedPreferncesManager.remove(SHOW_UPDATE_POP_BELOW_VERSION_CODE);
		setsIsLatestVerion(true);
	}

	/**
	 * A threshold that is not an integer makes parseInt throw. The exception is swallowed, and
	 * false is returned, so the caller treats the app as up to date and deletes the stored value.
	 */
	private static boolean currentVersionIsLowerThenLatest(String sVersionBelow)
	{
		boolean result = false;
		int version = getLongVersionNumber();
		int shortVersionNumberFronLongVersionNumber = getShortVersionNumberFronLongVersionNumber(version);
		try
		{
			int versionBelow = Integer.parseInt(sVersionBelow);

			if (shortVersionNumberFronLongVersionNumber < versionBelow)
			{
				result = true;
			}
		}
		catch (NumberFormatException nfe)
		{
			//ignore, probably data from peer is not int.
		}
		return result;
	}

	/**
	 * Drops the first decimal digit of the version code. For example, versionCode 1045 becomes
	 * "045", which parses to 45. Against a threshold of "50", 45 < 50, so the popup is shown.
	 */
	private static int getShortVersionNumberFronLongVersionNumber(int longVersionCode)
	{
		return Integer.parseInt(String.valueOf(longVersionCode).substring(1));
	}

	/**
	 * On NameNotFoundException it returns -1, which the short-version step then turns into 1 by
	 * dropping the minus sign.
	 */
	private static int getLongVersionNumber()
	{
		int ret;
		try
		{
			BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			ret = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	private static void showUpdatePop()
	{
		FireBaseUpdateMessagesHandler.setsIsLatestVerion(false);
		showUpdatePopUp();
	}

	public static boolean isLatestVerion()
	{
		return sIsLatestVerion;
	}

	private static void setsIsLatestVerion(boolean sIsLatestVerion)
	{
		FireBaseUpdateMessagesHandler.sIsLatestVerion = sIsLatestVerion;
	}

	/**
	 * The request is asynchronous, and the resulting token, or the failure reason, is only logged.
	 */
	public static void retrieveFirebaseMessagingToken()
	{
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
		{
			@Override
			public void onComplete(@NonNull Task<String> task)
			{
				if (!task.isSuccessful())
				{
					Logger.logmsg("ILYNFCM", "Fetching FCM registration token failed. Reason is\n%s", task.getException());

					return;
				}

				String token = task.getResult();
				Logger.logmsg("ILYNFCM", "Fetched FCM registration token successfully. Token is\n%s", token);
			}
		});
	}

	public static native void showUpdatePopUp();
}
