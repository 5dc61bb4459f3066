/*
 * Checks how AdsUnitProvider picks an ad unit id for each ad type and mediator. AdMob prefers a
 * non-empty Remote Config value over a bundled string, MAX uses bundled strings only, and types
 * without an id give null.
 */
package com.nortarix.monetization.ads.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.EAdType;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsUnitProviderTest
{
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void admobTakesANonEmptyRemoteConfigValueOverTheBundledString()
	{
		// Remote Config defaults stand for the fetched values here, and the empty interstitial
		// value must be ignored.
		FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("admob_banner_unit_id", "remote-banner", "admob_inter_unit_id", ""));

		assertEquals("remote-banner", AdsUnitProvider.getAdUnit(mContext, EAdType.BANNER, EMediators.ADMOB));
		assertEquals(mContext.getString(R.string.admob_interstitial_ad_unit_id), AdsUnitProvider.getAdUnit(mContext, EAdType.INTERSTITIAL, EMediators.ADMOB));
		// No remote value is set for session start native ads, so the bundled resource is used.
		assertEquals(mContext.getString(R.string.native_ad_unit_id_session_start), AdsUnitProvider.getAdUnit(mContext, EAdType.NATIVE_SESSION_START, EMediators.ADMOB));
		// REWARDED_INTERSTITIAL has no AdMob id at all, so the result is null, not an empty
		// string.
		assertNull(AdsUnitProvider.getAdUnit(mContext, EAdType.REWARDED_INTERSTITIAL, EMediators.ADMOB));
	}

	@Test
	public void maxHasIdsForBannerInterstitialAndVideoOnly()
	{
		assertEquals(mContext.getString(R.string.max_banner_id), AdsUnitProvider.getAdUnit(mContext, EAdType.BANNER, EMediators.MAX));
		assertEquals(mContext.getString(R.string.max_inter_id), AdsUnitProvider.getAdUnit(mContext, EAdType.INTERSTITIAL, EMediators.MAX));
		assertEquals(mContext.getString(R.string.max_rv_id), AdsUnitProvider.getAdUnit(mContext, EAdType.VIDEO, EMediators.MAX));
		// Native banners have no MAX id.
		assertNull(AdsUnitProvider.getAdUnit(mContext, EAdType.NATIVE_BANNER, EMediators.MAX));
	}
}
