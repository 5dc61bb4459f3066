/*
 * Wraps a MAX rewarded ad. The SDK instance is created lazily on the first load, together with a
 * listener that turns SDK callbacks into EFullAdLifeCycle states of the RewardedVideoAd base
 * class. It stores the SDK error message before handling a load or show failure, and calls the
 * base reload handlers after each load result. show needs an instance that is loaded and not
 * already showing. Otherwise it marks the video as skipped and reports video-ended to the native
 * side. destroy copes with an ad that was never loaded.
 */
package com.nortarix.monetization.ads.mediators.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.RewardedVideoAd;

public class MaxRewardedVideo extends RewardedVideoAd {

	private MaxRewardedAd	mRewardedAd;
	/**
	 * Placement name passed to showAd with each display.
	 */
	private String			sZone = "max_rv";
	
	
	public MaxRewardedVideo(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}

	private MaxRewardedAdListener getListener() {
		return new MaxRewardedAdListener() {

			@Override
			public void onUserRewarded(MaxAd ad, MaxReward reward) {
				// The reward state comes only from this callback; completing the video does not
				// report it.
				handleAdLifeCycle(EFullAdLifeCycle.REWARDED);
			}
			
			@Override
			public void onRewardedVideoStarted(MaxAd ad) {
				// Both this callback and onAdDisplayed report SHOW_SUCCESS.
				handleAdLifeCycle(EFullAdLifeCycle.SHOW_SUCCESS);
			}
			
			@Override
			public void onRewardedVideoCompleted(MaxAd ad) {
				
			}
			
			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				// The reason is stored first, so it is already available when the LOADED_FAIL
				// state is handled.
				setLoadFailReason(error.getMessage());
				handleAdLifeCycle(EFullAdLifeCycle.LOADED_FAIL);
				handleReloadActionOnFailedLoad();
			}
			
			@Override
			public void onAdLoaded(MaxAd ad) {
				handleAdLifeCycle(EFullAdLifeCycle.LOADED_SUCCESS);
				handleReloadActionOnLoad();
			}
			
			@Override
			public void onAdHidden(MaxAd ad) {
				handleAdLifeCycle(EFullAdLifeCycle.DISMISSED);
			}
			
			@Override
			public void onAdDisplayed(MaxAd ad) {
				handleAdLifeCycle(EFullAdLifeCycle.SHOW_SUCCESS);
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				// As with load failures, the message is stored before SHOW_FAIL is handled.
				setShowFailReason(error.getMessage());
				handleAdLifeCycle(EFullAdLifeCycle.SHOW_FAIL);
			}
			
			@Override
			public void onAdClicked(MaxAd ad) {
				Logger.logmsg("nortarix_max_rv","Rv clicked network is [%s]",ad.getNetworkName());
			}
		}; 
	}
	
	@Override
	public EAdType getAdType() {
		return EAdType.VIDEO;
	}

	@Override
	public EMediators getMediator() {
		return EMediators.MAX;
	}

	@Override
	public void destroy() {
		// mRewardedAd is null until the first load.
		if (mRewardedAd != null)
			mRewardedAd.destroy();
	}

	@Override
	public void onPause() {
	
	}

	@Override
	public void onResume() {

	}

	@Override
	public void load() {
		// The rewarded ad instance is created lazily on first load
		if (mRewardedAd == null) {
			Logger.logmsg("nortarix_max_rv", "Creating rv");
			// The listener is attached only when the instance is created, so every later loadAd
			// reports through this same listener.
			mRewardedAd = MaxRewardedAd.getInstance(getAdUnitId(), getActivity());
			mRewardedAd.setListener(getListener());
		}
		
		Logger.logmsg("nortarix_max_rv", "Loading rv");
		mRewardedAd.loadAd();
	}

	@Override
	public boolean canShow() {
		// isLoaded and isShowing come from the base class, which tracks them from the lifecycle
		// states reported above.
		return isLoaded() && !isShowing();
	}
	
	@Override
	public void show() {
		// The null check covers show being called before any load has created the instance.
		if (mRewardedAd != null &&
			isLoaded() && !isShowing()) {
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.logmsg("nortarix_max_rv", "Calling to show rv");
					mRewardedAd.showAd(sZone);
				}
			});
		}
		else {
			Logger.logmsg("nortarix_max_rv", "Tried to show rv but it is not loaded or already showing");
			// The skipped flag is set before the callback, so the code handling video-ended can
			// tell that no video played.
			AdsModule.setVideoSkipped(true);
			getICallBacksToCpp().callBackVideoEnded();
		}
	}
	
	@Override
	public boolean hasRewardedVideoListenerInterface() {
		return false;
	}

}
