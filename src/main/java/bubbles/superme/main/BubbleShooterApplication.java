/*
 * Runs before any activity or service of the app starts, so it binds the preferences store that
 * callers without a Context read later.
 */
package bubbles.superme.main;

import android.app.Application;

import com.nortarix.global_module.utils.SharedPreferncesManager;

/**
 * Initialises the preferences before any component starts, since the FCM service can run without
 * the activity.
 */
public class BubbleShooterApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		SharedPreferncesManager.init(this);
	}
}
