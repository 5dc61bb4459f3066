/*
 * Tracks whether a full screen ad is loaded or showing, from the events its subclass reports to
 * handleAdLifeCycle. It calls onShowEnded when a show is dismissed or fails, and it schedules
 * another load with a growing delay after each failed load. handleReloadActionOnLoad resets the
 * count that each handleReloadActionOnFailedLoad raises, so the delays start short again after a
 * success.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.ICallBacksToCpp;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;

import java.util.concurrent.TimeUnit;

/**
 * The life cycle that interstitials and rewarded videos share: loaded, showing, the end of a show,
 * and loading again after a failed load.
 */
public abstract class FullScreenAd extends BaseAd {

	private static final int MAX_RETRY_EXPONENT = 6;

	/**
	 * Only the first entry is used, as the log tag; null falls back to the class's simple name.
	 */
	protected String[] mLogTags;
	private boolean mIsShowing;
	private int mRetryAttempt;
	/**
	 * Read only when LOADED_FAIL is logged, so it must be set before that event for the reason to
	 * appear.
	 */
	private String mLoadFailReason;
	private String mShowFailReason;

	public FullScreenAd(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}

	public String[] getLogTags() {
		return mLogTags;
	}

	public void setLoadFailReason(String loadFailReason) {
		mLoadFailReason = loadFailReason;
	}

	public void setShowFailReason(String showFailReason) {
		mShowFailReason = showFailReason;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	public ICallBacksToCpp getICallBacksToCpp() {
		return getAdsModule().getICallBacksToCpp();
	}

	/**
	 * Called once a show is over, whether it was dismissed or failed.
	 */
	protected abstract void onShowEnded();

	protected void handleAdLifeCycle(EFullAdLifeCycle eFullAdLifeCycle) {
		log("%s life cycle event [%s]", getClass().getSimpleName(), eFullAdLifeCycle);
		switch (eFullAdLifeCycle) {
			case LOADED_SUCCESS:
				mIsLoaded = true;
				break;
			case LOADED_FAIL:
				mIsLoaded = false;
				log("Load failed. Reason is [%s]", mLoadFailReason);
				break;
			case SHOW_SUCCESS:
				mIsShowing = true;
				// A shown ad is used up, so isLoaded stays false until the next successful load.
				mIsLoaded = false;
				break;
			case SHOW_FAIL:
				log("Show failed. Reason is [%s]", mShowFailReason);
				mIsShowing = false;
				onShowEnded();
				break;
			case DISMISSED:
				mIsShowing = false;
				onShowEnded();
				break;
			// REWARDED and any other event are only logged here.
			default:
				break;
		}
	}

	protected void handleReloadActionOnLoad() {
		mRetryAttempt = 0;
	}

	/**
	 * Loads again after 2, 4, 8 ... seconds, at most 64.
	 */
	protected void handleReloadActionOnFailedLoad() {
		mRetryAttempt++;
		// The first failure gives 1<<1 = 2 s, then 4, 8, 16 and 32 s. From the sixth failure on,
		// the exponent stays capped and every wait is 1<<6 = 64 s.
		long delaySeconds = 1L << Math.min(MAX_RETRY_EXPONENT, mRetryAttempt);
		log("Loading again in [%d] seconds", delaySeconds);
		// Posted to the main looper whatever thread reports the failure. Each post calls load
		// again, which can fail and schedule the next retry.
		new Handler(Looper.getMainLooper()).postDelayed(this::load, TimeUnit.SECONDS.toMillis(delaySeconds));
	}

	private void log(String format, Object... args) {
		String[] tags = getLogTags();
		Logger.logmsg(tags != null ? tags[0] : getClass().getSimpleName(), format, args);
	}
}
