/*
 * Receives cloud messages and routes them to two handlers. Non-empty data payloads from
 * onMessageReceived go to FireBaseUpdateMessagesHandler.handleUpdate to store an update threshold.
 * Every non-null intent in handleIntentOnMainThread goes to a lazily created
 * FireBaseCloudMessagesHandler, which looks for a coin reward. The result of the superclass is
 * then returned unchanged.
 */
package bubbles.superme.outsource.notifications;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nortarix.global_module.Logger;

import java.util.Map;

public class FirebaseCloudMessagingService extends FirebaseMessagingService
{
	private FireBaseCloudMessagesHandler mFCMMessageHandler;

	@Override
	public void onNewToken(String token)
	{
		super.onNewToken(token);

	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Logger.logmsg("ILYNFCM", "Firebase message received");
		super.onMessageReceived(remoteMessage);
		Map<String, String> data = remoteMessage.getData();
		if (!data.isEmpty())
		{
			FireBaseUpdateMessagesHandler.handleUpdate(this, data);
		}
	}

	@Override
	public boolean handleIntentOnMainThread(Intent intent)
	{
		Logger.logmsg("ILYNFCM", "handleIntentOnMainThread");
		if (intent != null)
		{
			getFCMMessageHandler().handleIntent(intent, this);
		}
		else
		{
			Logger.logmsg("ILYNFCM", "handleIntentOnMainThread Intent is null");
		}
		// The superclass still handles the intent after the coin handler has inspected it, and its
		// result is what gets returned.
		return super.handleIntentOnMainThread(intent);
	}

	/**
	 * Creates the handler on first use and reuses it for the life of this service instance.
	 */
	public FireBaseCloudMessagesHandler getFCMMessageHandler()
	{
		if (mFCMMessageHandler == null)
		{
			mFCMMessageHandler = new FireBaseCloudMessagesHandler();
		}
		return mFCMMessageHandler;
	}
}
