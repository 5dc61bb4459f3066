/*
 * Interstitials call the first method and rewarded videos the second when their show ends.
 */
package com.nortarix.monetization.ads;

/**
 * The game's C++ side, told when a full screen ad is over.
 */
public interface ICallBacksToCpp
{
	void callBackDismissInterstitialAd();

	void callBackVideoEnded();
}
