/*
 * Adapts the IronSource SDK's static, app-wide interstitial to the module's interstitial
 * interface. load() installs a listener that forwards SDK events to the module listener and to an
 * optional Google Mobile Ads AdListener, then asks the SDK to load unless an ad is already ready.
 * show() hands off to the SDK, and the outcome comes back through that listener, which also keeps
 * the showing flag.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import com.google.android.gms.ads.AdListener;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceInterstitial implements InterstitialInterface {

    private final String TAG = IronSourceInterstitial.class.getSimpleName();

    /**
     * Used without a null check in every callback except ready and show-succeeded, so setListener
     * must run before load().
     */
    private InterstitialListenerInterface mInterstitialListenerInterface;
    private AdListener mAdListener;

    /**
     * Atomic, so a value set in an SDK callback is visible to any thread that calls isShowing. It
     * is true from show success until the ad closes or fails to show.
     */
    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);

    @Override
    public void setListener(InterstitialListenerInterface listener)
    {
        mInterstitialListenerInterface = listener;
    }

    @Override
    public void setAdListener(AdListener listener)
    {
        mAdListener = listener;
    }

    @Override
    public void create()
    {

    }

    @Override
    public void create(int timeOut)
    {

    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void load() {

        //Initialize listeners
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad was loaded successfully ", TAG));
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad failed to load, error is %s ", TAG, error.getErrorMessage()));
                // The module listener is first told to dismiss and then given the error text with
                // the IronSource mediator. The AdListener receives a null error.
                mInterstitialListenerInterface.callbackAndDismiss();
                mInterstitialListenerInterface.onAdFailedToLoad(error.getErrorMessage(), AdsModule.Mediators.IronSource);

                if (mAdListener != null)
                    mAdListener.onAdFailedToLoad(null);
            }

            @Override
            public void onInterstitialAdOpened() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad opened ", TAG));
                // Invoked when Interstitial Ad Unit is opened
                mInterstitialListenerInterface.adOpened();

                if (mAdListener != null)
                    mAdListener.onAdOpened();
            }

            @Override
            public void onInterstitialAdClosed() {
                mIsShowing.set(false);
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad closed ", TAG));
                // Invoked when Interstitial ad is closed.
                mInterstitialListenerInterface.callbackAndDismiss();

                if (mAdListener != null)
                    mAdListener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                mIsShowing.set(true);
                AdsModule.sBridge.reportEventInterstitialShown("ironSourceInter");
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad shown ", TAG));
                // mAdListener.onAdOpened is called once per show, from onInterstitialAdOpened.
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // A failed show clears the flag and dismisses through the module listener, but
                // calls no AdListener method.
                mIsShowing.set(false);
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad failed to show ", TAG));
                // Invoked when Interstitial Ad Unit has failed to display.
                mInterstitialListenerInterface.callbackAndDismiss();
            }

            @Override
            public void onInterstitialAdClicked() {
                AdsModule.sBridge.reportEventInterstitialTap("ironSourceInter");
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault(), "%s ad clicked", TAG));
                mInterstitialListenerInterface.adClicked();

                if (mAdListener != null)
                    mAdListener.onAdClicked();
            }
        });

        // Skips the request when the SDK already holds a ready ad, so in that case the call only
        // replaces the listener.
        if (!isLoaded())
            IronSource.loadInterstitial();
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK rather than from this object, so every instance reports the
        // same value.
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void show()
    {
        // Shows without checking readiness. Success or failure comes back through the callbacks
        // set in load(), which update mIsShowing.
        IronSource.showInterstitial();
    }

    @Override
    public boolean isShowing() {
        return mIsShowing.get();
    }
}
