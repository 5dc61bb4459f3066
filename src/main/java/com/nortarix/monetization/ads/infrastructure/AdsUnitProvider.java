/*
 * Resolves the ad unit id string for an ad type and mediator. For ADMOB, a non-empty remote-config
 * value takes precedence, and otherwise a string resource chosen per ad type is used. For MAX,
 * only BANNER, INTERSTITIAL and VIDEO map to string resources. Any other combination returns null,
 * so callers must handle a null id.
 */
package com.nortarix.monetization.ads.infrastructure;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;

public class AdsUnitProvider {

	
	public static String getAdUnit(Context currentContext, EAdType eAdType, EMediators eMediator) {
		if (EMediators.ADMOB == eMediator) {
			String sAdUnitId = getAdUnitFromRemoteConfig(eAdType);
			
			// TextUtils.isEmpty treats both null and "" as missing, so either one falls through to
			// the bundled resource.
			if (!TextUtils.isEmpty(sAdUnitId)) {
				return sAdUnitId;
			}
			
			// rawId stays 0 for types with no case here (for example REWARDED_INTERSTITIAL), and
			// the check below then returns null instead of asking Resources for id 0.
			int rawId = 0;
			switch (eAdType) {
				case BANNER :
					rawId = R.string.admob_banner_ad_unit_id;
					break;
				case INTERSTITIAL :
					rawId = R.string.admob_interstitial_ad_unit_id;
					break;
				case VIDEO:
					rawId = R.string.admob_rewardedvideo_ad_unit_id;
					break;
				case NATIVE_BANNER:
					rawId = R.string.native_ad_unit_id_banner;
					break;
				case NATIVE_INTER:
					rawId = R.string.native_ad_unit_id_interstitial;
					break;
				case NATIVE_SESSION_START:
					rawId = R.string.native_ad_unit_id_session_start;
					break;
			}
				
			Resources resources = currentContext.getResources();
			if (resources != null && rawId != 0) {
				return resources.getString(rawId);
			}
			else  {
				return null;
			}
		}
		else if (EMediators.MAX == eMediator) {
			// MAX ids come only from resources, with no remote-config lookup; unmatched types fall
			// out of the switch to the final null.
			switch (eAdType) {
				case BANNER:
					return currentContext.getResources().getString(R.string.max_banner_id);
				case INTERSTITIAL:
					return currentContext.getResources().getString(R.string.max_inter_id);
				case VIDEO:
					return currentContext.getResources().getString(R.string.max_rv_id);
			}	
		}
	
		return null;	
	}
	
	private static String getAdUnitFromRemoteConfig(EAdType eAdType) {
		// sKey stays null for types without a case and is passed on to getStringForKey as it is.
		String sKey = null;
		switch (eAdType) {
			case BANNER :
				sKey = "admob_banner_unit_id";
				break;
			case INTERSTITIAL :
				sKey = "admob_inter_unit_id";
				break;
			case VIDEO:
				sKey = "admob_video_unit_id";
				break;
			case NATIVE_BANNER:
				sKey = "admob_native_banner_unit_id";
				break;
			case NATIVE_INTER:
				sKey = "admob_native_inter_unit_id";
				break;
			case NATIVE_SESSION_START:
				sKey = "admob_native_session_start_unit_id";
				break;
		}
		
		return RemoteConfigManger.getInstance().getStringForKey(sKey);
	}
	
	/**
	 * Returns fixed AdMob ad unit ids for four ad types; every other type or mediator gets null.
	 */
	private static String getTestAdUnit(Context currentContext, EAdType eAdType, EMediators eMediator) {
		
		if (EMediators.ADMOB == eMediator) {
			switch (eAdType) {
				case BANNER:
					return "ca-app-pub-3940256099942544/6300978111";
				case INTERSTITIAL:
					return "ca-app-pub-3940256099942544/1033173712";
				case VIDEO:
					return "ca-app-pub-3940256099942544/5224354917";
				case REWARDED_INTERSTITIAL:
					return "ca-app-pub-3940256099942544/5354046379";
			}
		}
		
		return null;
	}
}
