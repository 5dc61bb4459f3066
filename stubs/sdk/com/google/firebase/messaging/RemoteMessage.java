// Stand-in for Firebase Cloud Messaging's RemoteMessage: the String extras of a message's bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> mData = new HashMap<>();

	public RemoteMessage(Bundle bundle) {
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				// Reserved keys such as "from" are kept too, unlike the real getData.
				if (value instanceof String) {
					mData.put(key, (String) value);
				}
			}
		}
	}

	public Map<String, String> getData() {
		return mData;
	}
}
