// Stand-in for the AppLovin MAX SDK's MaxAd: the ad a callback is about.
package com.applovin.mediation;

public interface MaxAd {
	/**
	 * Only the network name; the real MaxAd has many more getters.
	 */
	String getNetworkName();
}
