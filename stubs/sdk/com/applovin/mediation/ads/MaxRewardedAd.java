// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: one per ad unit id, ready after a load; a
// show displays, starts, completes, rewards, then hides.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxStandIn<MaxRewardedAdListener> {

	private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

	private MaxRewardedAd(String adUnitId, Activity activity) {
		super(adUnitId, activity);
	}

	/** Asked for with another activity, the id gets a new instance. */
	public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
		MaxRewardedAd ad = sInstances.get(adUnitId);
		if (ad == null || ad.mActivity != activity) {
			ad = new MaxRewardedAd(adUnitId, activity);
			sInstances.put(adUnitId, ad);
		}
		return ad;
	}

	/**
	 * Every show rewards here; the real SDK calls onUserRewarded only when the user has watched
	 * enough of the video.
	 */
	public void showAd(String placement) {
		if (startShow()) {
			post(l -> l.onAdDisplayed(AD));
			post(l -> l.onRewardedVideoStarted(AD));
			post(l -> l.onRewardedVideoCompleted(AD));
			post(l -> l.onUserRewarded(AD, new MaxReward() {}));
			post(l -> l.onAdHidden(AD));
		}
	}

	/** The id's next getInstance makes a new one. */
	@Override
	public void destroy() {
		super.destroy();
		sInstances.remove(mAdUnitId, this);
	}
}
