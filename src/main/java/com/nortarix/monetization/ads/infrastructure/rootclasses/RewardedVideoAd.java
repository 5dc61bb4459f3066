/*
 * Records a REWARDED event for the current show. When the show ends, it publishes through
 * AdsModule whether the video was skipped, then calls the game.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;

public abstract class RewardedVideoAd extends FullScreenAd {

	private boolean mIsRewarded;

	public RewardedVideoAd(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}

	public abstract boolean canShow();

	public abstract boolean hasRewardedVideoListenerInterface();

	@Override
	protected void handleAdLifeCycle(EFullAdLifeCycle eFullAdLifeCycle) {
		if (eFullAdLifeCycle == EFullAdLifeCycle.REWARDED) {
			// Set here because the base class only logs this event.
			mIsRewarded = true;
		}
		super.handleAdLifeCycle(eFullAdLifeCycle);
	}

	/**
	 * A video that ends without a reward counts as skipped.
	 */
	@Override
	protected void onShowEnded() {
		AdsModule.setVideoSkipped(!mIsRewarded);
		// Reset so the next show starts unrewarded, and a reward never carries over from one show
		// to the next.
		mIsRewarded = false;
		getICallBacksToCpp().callBackVideoEnded();
	}
}
