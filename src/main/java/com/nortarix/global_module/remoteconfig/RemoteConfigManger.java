/*
 * A lazily created holder that reads string values from the shared Firebase Remote Config instance
 * and hands a null key straight back as null.
 */
package com.nortarix.global_module.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Reads values from Firebase Remote Config.
 */
public class RemoteConfigManger
{
	private static RemoteConfigManger sInstance;

	/**
	 * The first call creates the instance, and later calls return it.
	 */
	public static RemoteConfigManger getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new RemoteConfigManger();
		}
		return sInstance;
	}

	/**
	 * A null key (an ad type with no remote config key) gives null; an unknown key gives "".
	 */
	public String getStringForKey(String key)
	{
		if (key == null)
		{
			return null;
		}
		return FirebaseRemoteConfig.getInstance().getString(key);
	}
}
