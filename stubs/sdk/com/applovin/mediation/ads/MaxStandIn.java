// Shared by the AppLovin MAX SDK stand-ins (MaxAdView, MaxInterstitialAd, MaxRewardedAd): the
// listener, the ready state, the load (fails without an active network) and the main-looper posts.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

class MaxStandIn<L extends MaxAdListener> {

	static final MaxAd AD = () -> "AppLovin";

	final String	mAdUnitId;
	final Activity	mActivity;
	final Handler	mMain = new Handler(Looper.getMainLooper());
	L				mListener;
	boolean			mReady;

	MaxStandIn(String adUnitId, Activity activity) {
		mAdUnitId = adUnitId;
		mActivity = activity;
	}

	public void setListener(L listener) {
		mListener = listener;
	}

	/**
	 * Only connectivity is checked, so a connected device always gets onAdLoaded, where the real
	 * MAX SDK requests an ad that can still fail to fill.
	 */
	public void loadAd() {
		ConnectivityManager cm = mActivity.getSystemService(ConnectivityManager.class);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			MaxError error = () -> "No network connection";
			post(l -> l.onAdLoadFailed(mAdUnitId, error));
		}
		else {
			mMain.post(() -> mReady = true);
			post(l -> l.onAdLoaded(AD));
		}
	}

	/** Callbacks still pending are dropped. */
	public void destroy() {
		mListener = null;
		mReady = false;
	}

	/** Uses up the ready ad, or posts onAdDisplayFailed and returns false. */
	boolean startShow() {
		boolean ready = mReady;
		if (!ready) {
			MaxError error = () -> "No ad is ready to show";
			post(l -> l.onAdDisplayFailed(AD, error));
		}
		mReady = false;
		return ready;
	}

	/** The call reaches the listener set at delivery time, if any. */
	void post(Consumer<L> call) {
		mMain.post(() -> {
			if (mListener != null) {
				call.accept(mListener);
			}
		});
	}
}
