/*
 * Sets up a third-party ad SDK when constructed and reports AdMob as ready to any listener that is
 * attached. The constructor runs six setup helpers in a fixed order. Only the Fyber helper does
 * any work: it reads an app id from string resources and passes it, with the shared activity, to
 * InneractiveAdManager. The object is then marked initialized. setListener reports the
 * interstitial, banner and rewarded video units as initialized under the AdMob mediator name,
 * whatever the per-unit query methods return.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;

public class AdMobInitializer implements InitializerInterface
    {
        private InitializerListenerInterface mInitializationListener;
        private boolean rewardedVideoInitiallized = false;
        private boolean isInitialized = false;

        /**
         * AdsModule._activity must already be set, because the Fyber step reads resources from it
         * and hands it to the SDK.
         */
        public AdMobInitializer()
        {
            Reskinner_Flurry();
            Reskinner_Applovin();
            Reskinner_AOL();
            Reskinner_Fyber();
            Reskinner_MoPub();
            Reskinner_Smaato();

            isInitialized = true;
        }

        @Override
        public void initInterstitial() {

        }

        @Override
        public void initRewardedVideo() {

        }

        @Override
        public void initBanner()
        {

        }

        @Override
        public boolean rewardedVideoInitialized()
        {
            return rewardedVideoInitiallized;
        }

        /**
         * The listener must be non-null, because it is stored and called at once. The calls go in
         * the order interstitial, banner, rewarded video, each with the enum constant name AdMob.
         */
        @Override
        public void setListener(InitializerListenerInterface initListener)
        {
            mInitializationListener = initListener;
            mInitializationListener.interstitialInitialized(AdsModule.Mediators.AdMob.name());
            mInitializationListener.bannerInitialized(AdsModule.Mediators.AdMob.name());
            mInitializationListener.rewardedVideoInitialized(AdsModule.Mediators.AdMob.name());
        }

        private void trackingLog(String className, String logString) {
            Log.i("InitTracker", className + " : AdMob Init : " + logString);
        }


        @Override
        public boolean bannerInitialized()
        {
            return false;
        }

        @Override
        public boolean interstitialInitialized()
        {
            return false;
        }

        /**
         * Set at the end of the constructor, so it is true for every constructed instance.
         */
        public boolean isInitialized() {
            return isInitialized;
        }

        private void Reskinner_Fyber() {
            String IA_appID = AdsModule._activity.getResources().getString(R.string.Fyber_id);

            InneractiveAdManager.initialize(AdsModule._activity, IA_appID);
        }

        private void Reskinner_AOL() {
        }

        private void Reskinner_MoPub() {
        }

        private void Reskinner_Smaato() {
        }

        private void Reskinner_Flurry() {
        }

        private void Reskinner_Applovin() {}
    }
