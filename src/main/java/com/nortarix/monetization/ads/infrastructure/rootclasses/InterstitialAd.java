/*
 * Ends every interstitial show, dismissed or failed, by telling the game through
 * callBackDismissInterstitialAd.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.monetization.ads.AdsModule;

public abstract class InterstitialAd extends FullScreenAd {

	public InterstitialAd(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}

	public abstract boolean hasInterstitialInterface();

	@Override
	protected void onShowEnded() {
		getICallBacksToCpp().callBackDismissInterstitialAd();
	}
}
