/*
 * Holds the activity and the C++ callbacks that every ad reads through getAdsModule. It also holds
 * one static flag that rewarded videos set just before they report their end.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.view.View;

/**
 * The ads library's entry point. The game hands in its activity and the callbacks into its C++
 * code, then creates the ad objects with this module.
 */
public class AdsModule
{
	/**
	 * Static, so all modules and videos share it, and only the most recent end is kept.
	 */
	private static boolean sVideoSkipped;
	private final Activity mActivity;
	private final ICallBacksToCpp mICallBacksToCpp;

	public AdsModule(Activity activity, ICallBacksToCpp iCallBacksToCpp)
	{
		mActivity = activity;
		mICallBacksToCpp = iCallBacksToCpp;
	}

	public View getActivityContentView()
	{
		// android.R.id.content is the root view that holds the activity's layout.
		return mActivity.findViewById(android.R.id.content);
	}

	public ICallBacksToCpp getICallBacksToCpp()
	{
		return mICallBacksToCpp;
	}

	/**
	 * Whether the last rewarded video ended without a reward. The game reads it when
	 * callBackVideoEnded arrives.
	 */
	public static boolean isVideoSkipped()
	{
		return sVideoSkipped;
	}

	public static void setVideoSkipped(boolean videoSkipped)
	{
		sVideoSkipped = videoSkipped;
	}
}
