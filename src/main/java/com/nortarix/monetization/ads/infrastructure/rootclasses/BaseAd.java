/*
 * Stores the activity and the module given at construction, plus a loaded flag that subclasses
 * set. The ad unit id is worked out on each call from the subclass's type and mediator.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.AdsUnitProvider;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;

/**
 * What every ad shares: its activity, its module, and the ad unit id of its type and mediator.
 */
public abstract class BaseAd {

	private final Activity mActivity;
	private final AdsModule mAdsModule;
	/**
	 * Protected so that FullScreenAd can set it from life cycle events. It starts false.
	 */
	protected boolean mIsLoaded;

	public BaseAd(Activity currentActivity, AdsModule currentAdsModule) {
		mActivity = currentActivity;
		mAdsModule = currentAdsModule;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public AdsModule getAdsModule() {
		return mAdsModule;
	}

	public String getAdUnitId() {
		// Looked up again on every call and never stored. The tests show it is null when the
		// mediator has no id for the type.
		return AdsUnitProvider.getAdUnit(getActivity(), getAdType(), getMediator());
	}

	public boolean isLoaded() {
		return mIsLoaded;
	}

	public abstract EAdType getAdType();

	public abstract EMediators getMediator();

	public abstract void load();

	public abstract void show();

	public abstract void destroy();

	public abstract void onPause();

	public abstract void onResume();
}
