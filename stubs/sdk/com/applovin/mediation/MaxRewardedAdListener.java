// Stand-in for the AppLovin MAX SDK's MaxRewardedAdListener: rewarded video callbacks.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
	void onUserRewarded(MaxAd ad, MaxReward reward);
	void onRewardedVideoStarted(MaxAd ad);
	void onRewardedVideoCompleted(MaxAd ad);
}
