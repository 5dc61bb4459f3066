/*
 * Adds the banner calls to BaseAd: creation, height, showing into a view group, and a popup window
 * the banner can live in.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortarix.monetization.ads.AdsModule;

public abstract class BannerAd extends BaseAd {

	public BannerAd(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}

	public abstract void create();

	public abstract boolean isLoading();

	public abstract void refresh(ViewGroup appView);

	public abstract int getHeight();

	public abstract void show(ViewGroup appView);

	public abstract PopupWindow getPopUpWindow();

	public abstract boolean hasPopUpWindow();

	public abstract void createPopUpWindow();

	/**
	 * In the MAX banner, remove hides the popup and the ad view but keeps both for the next show.
	 */
	public abstract void remove(Activity currentActivity);
}
