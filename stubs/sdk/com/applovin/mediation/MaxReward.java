// Stand-in for the AppLovin MAX SDK's MaxReward: the reward given for a watched rewarded video.
package com.applovin.mediation;

/**
 * No amount or label, which the real MaxReward gives.
 */
public interface MaxReward {
}
