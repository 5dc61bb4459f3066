// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the token is made on this device,
// once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

	private static final FirebaseMessaging sInstance = new FirebaseMessaging();

	private final String mToken = UUID.randomUUID().toString();

	public static FirebaseMessaging getInstance() {
		return sInstance;
	}

	public Task<String> getToken() {
		return Tasks.forResult(mToken);
	}
}
