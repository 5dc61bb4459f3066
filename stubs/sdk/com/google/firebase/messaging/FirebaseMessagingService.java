// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service that gives each
// intent to handleIntentOnMainThread and, when that does not take it, to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!handleIntentOnMainThread(intent)) {
			// Runs on the main thread here; the real service calls onMessageReceived on a
			// background thread.
			onMessageReceived(new RemoteMessage(intent != null ? intent.getExtras() : null));
		}
		return START_NOT_STICKY;
	}

	public boolean handleIntentOnMainThread(Intent intent) {
		return false;
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	public void onNewToken(String token) {
	}
}
