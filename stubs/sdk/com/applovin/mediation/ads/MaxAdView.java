// Stand-in for the AppLovin MAX SDK's MaxAdView: a banner View that loads as MaxStandIn does.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

	private final MaxStandIn<MaxAdViewAdListener> mAd;

	public MaxAdView(String adUnitId, Activity activity) {
		super(activity);
		mAd = new MaxStandIn<>(adUnitId, activity);
	}

	public void setListener(MaxAdViewAdListener listener) {
		mAd.setListener(listener);
	}

	/**
	 * Loads once with no auto-refresh, unlike the real banner, which reloads itself on a timer.
	 */
	public void loadAd() {
		mAd.loadAd();
	}

	public void destroy() {
		mAd.destroy();
	}
}
