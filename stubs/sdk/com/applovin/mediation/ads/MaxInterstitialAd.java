// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: ready after a load, shows then hides.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxStandIn<MaxAdListener> {

	public MaxInterstitialAd(String adUnitId, Activity activity) {
		super(adUnitId, activity);
	}

	public boolean isReady() {
		return mReady;
	}

	/**
	 * Nothing appears on screen here, unlike the real full-screen ad.
	 */
	public void showAd() {
		if (startShow()) {
			post(l -> l.onAdDisplayed(AD));
			post(l -> l.onAdHidden(AD));
		}
	}
}
