/*
 * Shows an IronSource smart banner inside a transparent PopupWindow near the bottom of the
 * activity content view, centred horizontally. create() must run first to build the banner layout.
 * show() then works on the UI thread: it rebuilds the banner if the SDK reports it destroyed,
 * starts a load, builds the popup on first use and places the banner in it. A banner impression
 * goes to Firebase once per show, either at once if a load has already finished or later from the
 * load callback while the popup is on screen. Screen size and density are read lazily and cached
 * in fields for the layout maths.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBanner implements BannerInterface {
    private static final String sMediatorName = "IronSourceBanner";

    /**
     * Set by create() and replaced in show(); the other methods use it without a null check.
     */
    private IronSourceBannerLayout mBanner;
    private PopupWindow mPopupWindow;

    private float mDensity;
    private int mScreenHeight;
    private int mScreenWidth;

    private boolean mIsLoaded;

    /**
     * Both flags are reset by each show(). The impression then fires once, from whichever of
     * showRegularBanner or onBannerAdLoaded first sees a loaded banner in a showing popup.
     */
    private boolean mIsNewBanner;
    private boolean mHasSentRegularBannerImpressionEvent;

    @Override
    public void create() {
        mBanner = IronSource.createBanner(AdsModule._activity, ISBannerSize.SMART);
    }

    @Override
    public void destroy() {
        // destroy() clears mPopupWindow and the loaded flag, so the next show() builds a fresh
        // popup and reports no impression before the new banner loads. The posted
        // remove() may run after the field is null, and dismissPopUp() checks for that.
        IronSource.destroyBanner(mBanner);
        remove();
        dismissPopUp();

        mPopupWindow = null;
        mIsLoaded = false;
    }

    private void dismissPopUp() {
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    @Override
    public void refresh() {
        // no need to refresh
    }

    @Override
    public void show() {
        AdsModule._activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // When the SDK reports the layout destroyed, the SDK is initialized again for the
                // banner unit and a fresh layout is created, so the load below runs on a live
                // banner.
                if (mBanner.isDestroyed()) {
                    IronSource.init(AdsModule._activity, IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.BANNER);
                    create();
                }

                mBanner.setVisibility(View.INVISIBLE);
                mBanner.setEnabled(false);

                // This only starts the load; the result arrives later through the listener.
                // mIsLoaded may therefore still hold the previous load's value when
                // showRegularBanner checks it.
                loadBanner();

                mIsNewBanner = true;
                mHasSentRegularBannerImpressionEvent = false;

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT ,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                
                // Left null here, so show() takes the regular banner path and the null checks in
                // showRegularBanner skip the native banner calls.
                NativeAdsMachine nativeAdsMachine = null;

                // The popup is kept across shows and only dropped by destroy(), so its
                // LinearLayout content view is reused.
                if (mPopupWindow == null)
                    createPopUpWindow();

                ViewGroup popUp = (ViewGroup)mPopupWindow.getContentView();

                showRegularBanner(layoutParams, nativeAdsMachine, popUp);
            }
        });
    }

    /**
     * Dismisses the popup, replaces its content with the banner and shows it again at a computed
     * spot. Example with density 2.0 and a 1080 by 1920 decor view: the width dp(320) is 640, so x
     * is (1080 - 640) / 2 = 220. The height is dp(90) = 180, because 1920 exceeds dp(720) = 1440.
     * With margins on, 5 dp gives 10, so y is 1920 - 180 - 10 = 1730.
     */
    private void showRegularBanner(ViewGroup.MarginLayoutParams layoutParams, NativeAdsMachine nativeAdsMachine, ViewGroup popUp)
    {
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setEnabled(true);

        mPopupWindow.dismiss();

        popUp.removeAllViews();
        popUp.addView(mBanner, layoutParams);

        int margins = AdsModule.sBannerMarginsON ? (int) (5.0F * getScreenDensity()) : 0;
        // A screen width of 0 means the decor view has no size yet. The popup then goes to x 0
        // instead of a negative offset.
        int popUpXPosition = (getScreenWidth() == 0) ? 0 : (getScreenWidth() - getWidth()) / 2;

        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, popUpXPosition, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();

        if (nativeAdsMachine != null) nativeAdsMachine.setIsNativeBannerShowing(false);

        // Reports the impression now only if an earlier load has already completed. Otherwise
        // onBannerAdLoaded reports it when the pending load ends.
        if (isLoaded()) {
            FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
            mHasSentRegularBannerImpressionEvent = true;
        }
    }

    /**
     * Same placement as showRegularBanner, but the popup holds native ad content from
     * NativeAdsMachine instead of the IronSource layout, and the native banner is marked as
     * showing.
     */
    private void showNativeBanner(NativeAdsMachine nativeAdsMachine, ViewGroup popUp)
    {
        mPopupWindow.dismiss();
        popUp.removeAllViews();

        if (nativeAdsMachine != null) nativeAdsMachine.displayNativeAdViewForBanner(popUp);

        int margins = 0; if (AdsModule.sBannerMarginsON) {
            margins = (int)(5.0F * getScreenDensity());
        }

        Log.d("ALOG! ", "margins are = " + margins);

        int xPopUpPosition = (getScreenWidth() - getWidth()) / 2;

        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, xPopUpPosition, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();

        if (nativeAdsMachine != null) nativeAdsMachine.setIsNativeBannerShowing(true);
    }

    /**
     * Disabled clipping lets the window extend past the screen edges instead of being pushed
     * inside them, so the computed coordinates are used as given.
     */
    private void createPopUpWindow() {
        mPopupWindow = new PopupWindow(AdsModule._activity);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setClippingEnabled(false);

        LinearLayout popUpLayout = new LinearLayout(AdsModule._activity);
        mPopupWindow.setContentView(popUpLayout);
    }

    private void loadBanner() {
        // A listener is attached only while the layout has none, so repeated shows reuse it. The
        // callbacks read the fields at call time and act on whatever popup and flags exist then.
        if (mBanner.getBannerListener() == null) {

            mBanner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    mBanner.setVisibility(View.VISIBLE);
                    // destroy() sets mPopupWindow to null, and a load started before it may end after.
                    if (mPopupWindow != null)
                        mPopupWindow.getContentView().setVisibility(View.VISIBLE);

                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad loaded " + " placement is " + mBanner.getPlacementName());

                    mIsLoaded = true;

                    // Reports only when show() has run, no impression has been sent for this show
                    // and the popup is on screen. A load that finishes after remove() or destroy()
                    // therefore sends nothing.
                    if (mIsNewBanner && !mHasSentRegularBannerImpressionEvent && mPopupWindow != null && mPopupWindow.isShowing()) {
                        FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
                        mHasSentRegularBannerImpressionEvent = true;
                    }
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad failed to load, details: " + error.getErrorMessage());

                    // On failure the banner and the popup content are hidden. The content stays
                    // GONE until a later successful load makes it VISIBLE again.
                    if (mBanner != null)
                        mBanner.setVisibility(View.GONE);

                    if (mPopupWindow != null && mPopupWindow.getContentView() != null)
                        mPopupWindow.getContentView().setVisibility(View.GONE);

                    mIsLoaded = false;
                }

                @Override
                public void onBannerAdClicked() {
                    AdsModule.sBridge.reportEventBannerTap("ironSourceBanner");
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad clicked");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    AdsModule.sBridge.reportEventBannerShown("ironSourceBanner");
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen presented");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen dismissed");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad left application");
                    // Leaving the app is counted as a banner tap in Firebase, while
                    // onBannerAdClicked reports the tap only to the bridge.
                    FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
                }
            });
        }

        Logger.logmsg("MediatorIRSO", sMediatorName + " Loading banner, ad unit id is " + mBanner.getPlacementName());

        IronSource.loadBanner(mBanner);
    }

    @Override
    public void remove() {
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissPopUp();
            }
        });
    }

    @Override
    public void setLoadListener(AdListener listener) {
        //Not used for iron source ads
    }

    @Override
    public int getHeight() {
        int height;

        // Screens up to 720 dp tall get a 50 dp banner and taller ones get 90 dp. At density 3.0
        // the threshold is 2160 px, so a 1920 px screen gets 150 px.
        if (getScreenHeight() <= dp(720)) {
            height = dp(50);
            Logger.logmsg("MediatorIRSO", "getHeight, height-->%d", height);
        } else {
            height = dp(90);
            Logger.logmsg("MediatorIRSO", "getHeight, height-->%d", height);

        }

        return height;
    }

    private int getWidth() {
        int width = dp(320);

        Logger.logmsg("MediatorIRSO", "getWidth, width-->%d", width);

        return width;
    }

    /**
     * The cast truncates, so at density 1.5 dp(50) gives 75 and dp(5) gives 7.
     */
    private int dp(int dips) {
        return (int) (dips * getScreenDensity());
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }

    @Override
    public void load() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * A value of 0 or less is read again from the decor view on each call, so a size taken before
     * layout is not kept. Once the value is positive, it is never read again.
     */
    private int getScreenHeight() {
        if (mScreenHeight <= 0)
            mScreenHeight = AdsModule._activity.getWindow().getDecorView().getHeight();

        Logger.logmsg("MediatorIRSO", "getScreenHeight, mScreenHeight-->%d", mScreenHeight);

        return mScreenHeight;
    }

    private int getScreenWidth() {
        if (mScreenWidth <= 0)
            mScreenWidth = AdsModule._activity.getWindow().getDecorView().getWidth();

        Logger.logmsg("MediatorIRSO", "getScreenWidth, mScreenWidth-->%d", mScreenWidth);

        return mScreenWidth;
    }

    /**
     * Density is read once and kept unless it is exactly 0.
     */
    private float getScreenDensity() {
        if (0.0f == mDensity)
            mDensity = AdsModule._activity.getResources().getDisplayMetrics().density;

        Logger.logmsg("MediatorIRSO", "getScreenDensity, mDensity-->%f", mDensity);

        return mDensity;
    }
}
