/*
 * Keeps one static handle to a private preferences file, bound by init. Reads, string writes and
 * removal all go through that handle, while setInt opens the file again from the Context it is
 * given.
 */
package com.nortarix.global_module.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. init must run first (the Application does it), so callers
 * without a Context, such as FCM handlers, can read and write.
 */
public class SharedPreferncesManager
{
	private static final String PREFERENCES_NAME = "nortarix_preferences";
	private static SharedPreferences sPreferences;

	public static void init(Context context)
	{
		// Until this runs, sPreferences is null, so every method except setInt throws a
		// NullPointerException.
		sPreferences = getPreferences(context);
	}

	private static SharedPreferences getPreferences(Context context)
	{
		// Going through the application context opens the same file whichever Context is passed.
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static boolean containsKey(String key)
	{
		return sPreferences.contains(key);
	}

	public static int getInt(String key, int defaultValue)
	{
		return sPreferences.getInt(key, defaultValue);
	}

	public static void setInt(String key, int value, Context context)
	{
		// apply writes to disk in the background, and reads through sPreferences see the value at
		// once, since Android hands out one object per file name.
		getPreferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(String key)
	{
		return sPreferences.getString(key, null);
	}

	/**
	 * @param commitNow true writes to disk before returning (commit), false writes in the
	 *                  background (apply). Reads see the value at once either way.
	 */
	public static void saveString(String key, String value, boolean commitNow)
	{
		SharedPreferences.Editor editor = sPreferences.edit().putString(key, value);
		if (commitNow)
		{
			editor.commit();
		}
		else
		{
			editor.apply();
		}
	}

	public static void remove(String key)
	{
		sPreferences.edit().remove(key).apply();
	}
}
