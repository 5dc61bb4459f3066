/*
 * Puts itself in the static _activity when created, then starts fetching the FCM token and checks
 * for data pushed by FCM. On each resume it pays any coins that FCM stored.
 */
package bubbles.superme.main;

import android.app.Activity;
import android.os.Bundle;

import bubbles.superme.outsource.notifications.FireBaseCloudMessagesHandler;
import bubbles.superme.outsource.notifications.FireBaseUpdateMessagesHandler;

/**
 * The game's activity and the app's start. The game itself runs in the C++ engine, which calls
 * the Java side through static bridges that read _activity.
 */
public class BubbleShooterOriginal extends Activity
{
	public static BubbleShooterOriginal _activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned before any other step, so every later reader of _activity sees this instance.
		_activity = this;
		FireBaseUpdateMessagesHandler.retrieveFirebaseMessagingToken();
		FireBaseUpdateMessagesHandler.checkForDataReceivedFromFcm();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Coins that arrived by FCM while the app was in the background are paid here.
		FireBaseCloudMessagesHandler.onResume();
	}
}
