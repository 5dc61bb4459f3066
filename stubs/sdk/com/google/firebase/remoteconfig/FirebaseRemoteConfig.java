// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: values come from the defaults only.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();

	private Map<String, Object> mDefaults = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return sInstance;
	}

	/** "" for a key without a default. */
	public String getString(String key) {
		Object value = mDefaults.get(key);
		return value != null ? String.valueOf(value) : "";
	}

	/** Replaces the defaults. */
	public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
		mDefaults = new HashMap<>(defaults);
		return Tasks.forResult(null);
	}
}
