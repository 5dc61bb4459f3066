/*
 * Wraps a MAX interstitial ad. The constructor creates the SDK ad object and attaches a listener
 * that turns SDK callbacks into EFullAdLifeCycle states of the InterstitialAd base class, then
 * calls its reload handlers after each load success or failure. Readiness comes straight from the
 * SDK. show displays the ad on the UI thread only when it is ready, and otherwise reports a
 * dismissal through the native callback interface.
 */
package com.nortarix.monetization.ads.mediators.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;

public class MaxInterstitial extends InterstitialAd {

	private MaxInterstitialAd	mInterstitialAd;
	
	public MaxInterstitial(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
		Logger.logmsg("nortarix_max_interstitial", "Creating interstitial ad");
		// The ad object exists from construction onward, so load, isLoaded and destroy use it
		// without a null check; getAdUnitId must already return a usable id here.
		mInterstitialAd = new MaxInterstitialAd(getAdUnitId(), getActivity());
		mInterstitialAd.setListener(getListener());
	}
	
	private MaxAdListener getListener() {
		return new MaxAdListener() {
			
			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				// The failed state is recorded before the reload handler runs, so the reload
				// decision sees the updated state.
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
				handleAdLifeCycle(EFullAdLifeCycle.SHOW_FAIL);
			}
			
			@Override
			public void onAdClicked(MaxAd ad) {
				Logger.logmsg("nortarix_max_interstitial", "Interstitial clicked. Network is [%s]", ad.getNetworkName());
			}
		};
	}

	@Override
	public String[] getLogTags() {
		// Fills the inherited mLogTags on the first call only, then hands back whatever the base
		// class returns.
		if (mLogTags == null) {
			mLogTags = new String[]{"nortarix_max_mediation", "nortarix_max_interstitial", "nortarix_inter_on_start", "nortarix_clock_work_inter"};
		}
		return super.getLogTags();
	}
	
	@Override
	public EAdType getAdType() {
		return EAdType.INTERSTITIAL;
	}

	@Override
	public EMediators getMediator() {
		return EMediators.MAX;
	}

	@Override
	public void destroy() {
		mInterstitialAd.destroy();
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public boolean isLoaded() {
		// Asks the SDK each time instead of keeping a local flag, so the answer follows what the
		// SDK reports after a load or after the ad is shown.
		return mInterstitialAd.isReady();
	}

	@Override
	public void load() {
		
		Logger.logmsg("nortarix_max_interstitial", "Loading interstitial ad");
		mInterstitialAd.loadAd();
		
	}
	
	@Override
	public boolean hasInterstitialInterface()
	{
		return getICallBacksToCpp() != null;
	}
	
	@Override
	public void show() {
		if (isLoaded()) {
		
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.logmsg("nortarix_max_interstitial", "Showing interstitial ad");
					// showAd runs on the UI thread, and the listener then reports SHOW_SUCCESS or
					// SHOW_FAIL.
					mInterstitialAd.showAd();
				}});
		}
		else {
			// When nothing is ready, the dismiss callback is sent right away, so the native side
			// gets the same end signal as when a shown ad is closed.
			getICallBacksToCpp().callBackDismissInterstitialAd();
			
			Logger.logmsg("nortarix_max_interstitial", "Tried to show interstitial ad but it is not loaded or already showing");
		}
		
	}


}
