/*
 * Shows a MAX banner inside a PopupWindow placed at the bottom of the activity window. create
 * builds the MaxAdView sized by getHeight. show, run on the UI thread, builds the popup the first
 * time, calls load at that point, then moves the banner into the popup's layout and shows it at
 * the bottom. remove hides the banner and dismisses the popup, and destroy dismisses it and
 * destroys the view. The banner listener only logs events; mBanner and mPopUpWindow are the state
 * shared by these methods.
 */
package com.nortarix.monetization.ads.mediators.max;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.rootclasses.BannerAd;

public class MaxBanner extends BannerAd {

	private MaxAdView	mBanner;
	/**
	 * Created lazily by the first show and never reset, so hasPopUpWindow stays true after that
	 * even when the popup is dismissed.
	 */
	private PopupWindow mPopUpWindow;
	

	
	public MaxBanner(Activity currentActivity, AdsModule currentAdsModule) {
		super(currentActivity, currentAdsModule);
	}
	
	private float getScreenDensity() {
		return getActivity().getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Truncates to whole pixels: 50 dp at density 2.75 is 137.5, which becomes 137 px.
	 */
	private int dp(int dips) {
		return (int) (dips * getScreenDensity());
	}
	
	/**
	 * The decor view reports width 0 before layout, so getHeight then picks the 50 dp size.
	 */
	private int getScreenWidth() {
		return getActivity().getWindow().getDecorView().getWidth();
	}
	
	/**
	 * Every callback only logs; none of them changes loaded or showing state.
	 */
	private MaxAdViewAdListener getListener() {
		return new MaxAdViewAdListener() {

			@Override
			public void onAdClicked(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner","Banner ad clicked. Network is [%s]", ad.getNetworkName());
			}

			@Override
			public void onAdCollapsed(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner","Banner ad collapsed. Network is [%s]", ad.getNetworkName());
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {
				Logger.logmsg("nortarix_max_banner","Banner ad failed to display. Reason is [%s]. Network is [%s]", error.getMessage(), ad.getNetworkName());
			}

			@Override
			public void onAdDisplayed(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner","Banner ad displayed. Network is [%s]", ad.getNetworkName());
			}

			@Override
			public void onAdExpanded(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner","Banner ad expanded. Network is [%s]", ad.getNetworkName());
			}

			@Override
			public void onAdHidden(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner","Banner ad hidden. Network is [%s]", ad.getNetworkName());
			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				Logger.logmsg("nortarix_max_banner", "Banner ad failed to load. Reason is [%s]", error.getMessage());
			}

			@Override
			public void onAdLoaded(MaxAd ad) {
				Logger.logmsg("nortarix_max_banner", "Banner ad loaded. Network is [%s]", ad.getNetworkName());
			}};
	}
	
	@Override
	public EAdType getAdType() {
		return EAdType.BANNER;
	}

	@Override
	public EMediators getMediator() {
		return EMediators.MAX;
	}

	/**
	 * mBanner is only assigned here, so create must run before load, show, remove or destroy.
	 */
	@Override
	public void create() {
		mBanner = new MaxAdView(getAdUnitId(), getActivity());
		
		// The height is fixed when the view is created, so the screen width at that moment decides
		// between 50 and 90 dp.
		mBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()));
	}

	@Override
	public void destroy() {
		// The popup is dismissed first so its window is no longer holding the banner when the view
		// is destroyed.
		if (mPopUpWindow != null && mPopUpWindow.isShowing()) {
			mPopUpWindow.dismiss();
		}
		mBanner.destroy();
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void onPause() {
	
	}

	@Override
	public void onResume() {

	}

	@Override
	public void load() {
		if (!isLoaded()) {
			// The listener is set again on every load that runs, replacing the previous one.
			mBanner.setListener(getListener());
			mBanner.loadAd();
		}
	}
	
	@Override
	public void show() {
		Logger.logmsg("nortarix_max_banner", "%s Calling to show banner", getMediatorName());
		
		// The popup and the view hierarchy may only be changed on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if (mBanner != null) {
					
					ViewGroup.MarginLayoutParams parms = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					parms.setMargins(0, 0, 0, 0);
					
					// load is triggered only here, when the popup is first built; later calls
					// reuse the banner already loaded.
					if (mPopUpWindow == null) {
						mPopUpWindow = new PopupWindow(getActivity());
						mPopUpWindow.setWidth(320);
						mPopUpWindow.setHeight(50);
						// Non-zero layout-mode values take over from the 320x50 size set above, so
						// the popup spans the full width and wraps the banner's height.
						mPopUpWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						mPopUpWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						
						// Without clipping, the popup may be placed at coordinates that reach the
						// screen edge.
						mPopUpWindow.setClippingEnabled(false);
						LinearLayout layout = new LinearLayout(getActivity());
						
						// Cancel out the background's padding so the banner fills the popup
						Rect bgRect = new Rect();	
						mPopUpWindow.getBackground().getPadding(bgRect);
						
						layout.setPadding(-bgRect.left, -bgRect.top, -bgRect.right, -bgRect.bottom);
						
						layout.setOrientation(LinearLayout.VERTICAL);
						mPopUpWindow.setContentView(layout);
					
						try
						{
							// A failing load is logged and swallowed, so the banner is still
							// attached and shown below.
							load();
						}
						catch(Exception eLoad)
						{
							Logger.logmsg("nortarix_max_banner","%s Exception raised while trying to load", getMediatorName());
						}
					}
			
					mBanner.setEnabled(true);
					mBanner.setVisibility(View.VISIBLE);
					
					if (hasPopUpWindow()) {
						
						ViewGroup viewGroup = (ViewGroup) mPopUpWindow.getContentView();
						// showAtLocation does nothing on a popup that is already showing, so the
						// popup is dismissed first to let it be placed again.
						if (hasPopUpWindow()) {
							mPopUpWindow.dismiss();
						}
						viewGroup.removeAllViews();
						
						// A view can have only one parent, so it is detached before addView;
						// removeAllViews also clears any other children of that parent.
						ViewParent oldParent = mBanner.getParent();
						
						if (oldParent != null) {
							((ViewGroup)oldParent).removeAllViews();
						}
						
						viewGroup.addView(mBanner, parms);
						
						try {
							
							if (hasPopUpWindow()) {
								// Anchor the banner to the bottom of the screen
								int viewHeight = getActivity().getWindow().getDecorView().getHeight();
								// NO_GRAVITY makes x and y offsets from the top-left. For example,
								// a 1920px decor view minus a 137px banner gives y = 1783.
								int y = viewHeight - getHeight();
								
								// The activity's content view supplies the window token; x = 0
								// with a full-width popup keeps the banner flush left.
								mPopUpWindow.showAtLocation(getAdsModule()
										.getActivityContentView(), Gravity.NO_GRAVITY, 0, y);
								
								mPopUpWindow.update();
							}
						
							isLoaded();
						}
						catch (WindowManager.BadTokenException e) {}


					}
				}
			}
		});
	}
	

	private String getMediatorName() {
		return "MaxMediation";
	}
	
	@Override
	public void refresh(ViewGroup appView) {
		
	}

	@Override
	public int getHeight() {
		
		int height = 0;
		
		// On a 1080 px wide screen at density 2.75, dp(720) is 1980, so the width passes the check
		// and the height is dp(50) = 137 px.
		if (getScreenWidth() <= dp(720)) {
			height = dp(50);
		}
		else {
			height = dp(90);
		}
		return height;
	}

	@Override
	public void show(ViewGroup appView) {
		
	}

	@Override
	public PopupWindow getPopUpWindow() {
		return null;
	}

	@Override
	public boolean hasPopUpWindow() {
		return mPopUpWindow != null;
	}

	@Override
	public void createPopUpWindow() {

		
	}

	@Override
	public void remove(Activity currentActivity) {
		// The banner stays inside the popup layout and is not destroyed, so a later show can make
		// it visible again.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mBanner.setVisibility(View.INVISIBLE);
				mBanner.setEnabled(false);
				
				if (mPopUpWindow != null && mPopUpWindow.isShowing()) {
					mPopUpWindow.dismiss();
				}
			}
			});
	}

}
