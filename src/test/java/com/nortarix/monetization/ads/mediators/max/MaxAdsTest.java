/*
 * Exercises the MAX banner, interstitial and rewarded video against a live activity, counting the
 * game callbacks each one fires. Network loss is simulated by clearing the active network. Loads
 * are counted from the interstitial's log lines, which lets the retry test check the doubling
 * delay on the looper's clock.
 */
package com.nortarix.monetization.ads.mediators.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.ads.MaxAdView;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.ICallBacksToCpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest
{
	private Activity mActivity;
	private AdsModule mAdsModule;
	private int mInterstitialsDismissed;
	private int mVideosEnded;
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo mConnectedNetwork;

	@Before
	public void setUp()
	{
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mConnectivityManager = mActivity.getSystemService(ConnectivityManager.class);
		// Kept so that setNetworkConnected can put the original connected network back later.
		mConnectedNetwork = mConnectivityManager.getActiveNetworkInfo();
		mAdsModule = new AdsModule(mActivity, new ICallBacksToCpp()
		{
			@Override
			public void callBackDismissInterstitialAd()
			{
				mInterstitialsDismissed++;
			}

			@Override
			public void callBackVideoEnded()
			{
				mVideosEnded++;
			}
		});
	}

	private static void idleFor(int seconds)
	{
		// idleFor moves the looper's clock forward and runs every task that falls due in that
		// span; zero runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void setNetworkConnected(boolean connected)
	{
		shadowOf(mConnectivityManager).setActiveNetworkInfo(connected ? mConnectedNetwork : null);
	}

	private static long interstitialLoads()
	{
		// Each load attempt logs this exact line once, so the count equals the number of attempts.
		return ShadowLog.getLogsForTag("nortarix_max_interstitial").stream().filter(log -> log.msg.equals("Loading interstitial ad")).count();
	}

	@Test
	public void bannerShowsInAPopupAtTheBottomAndHidesOnRemove()
	{
		MaxBanner banner = new MaxBanner(mActivity, mAdsModule);
		banner.create();
		banner.show();
		idleFor(0);

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View adView = ((ViewGroup) popup.getContentView()).getChildAt(0);
		assertTrue(adView instanceof MaxAdView);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("nortarix_max_banner").stream().anyMatch(log -> log.msg.startsWith("Banner ad loaded")));

		// remove hides the popup and makes the ad view invisible, but keeps both.
		banner.remove(mActivity);
		assertFalse(popup.isShowing());
		assertEquals(View.INVISIBLE, adView.getVisibility());

		// A second show reuses the same popup window and ad view and builds no new ones.
		banner.show();
		assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertTrue(popup.isShowing());
		assertSame(adView, ((ViewGroup) popup.getContentView()).getChildAt(0));
		banner.destroy();
	}

	@Test
	public void loadedInterstitialShowsThenTellsTheGameItWasDismissed()
	{
		MaxInterstitial interstitial = new MaxInterstitial(mActivity, mAdsModule);
		interstitial.load();
		idleFor(0);
		assertTrue(interstitial.isLoaded());

		interstitial.show();
		idleFor(0);

		assertEquals(1, mInterstitialsDismissed);
		// Showing used the ad up, so it no longer counts as loaded.
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void interstitialWithNothingReadyIsDismissedAtOnce()
	{
		// With no ad loaded, show reports the dismissal at once, without the looper running.
		new MaxInterstitial(mActivity, mAdsModule).show();

		assertEquals(1, mInterstitialsDismissed);
	}

	@Test
	public void failedLoadsRetryAfterDoublingDelaysUntilALoadSucceeds()
	{
		MaxInterstitial interstitial = new MaxInterstitial(mActivity, mAdsModule);
		setNetworkConnected(false);
		// Attempt 1 at 0 s fails, so attempt 2 is due at 2 s. That one fails too, so attempt 3
		// waits 4 s and is due at 6 s, which is why nothing new appears by 5 s.
		interstitial.load();
		idleFor(1);
		assertEquals(1, interstitialLoads());
		idleFor(1);
		assertEquals(2, interstitialLoads());
		idleFor(3);
		assertEquals(2, interstitialLoads());

		// Reconnecting at 5 s lets the attempt due at 6 s succeed.
		setNetworkConnected(true);
		idleFor(1);
		assertEquals(3, interstitialLoads());
		assertTrue(interstitial.isLoaded());

		setNetworkConnected(false);
		// The success reset the retry count, so this new failure waits 2 s again, not 8: attempt 4
		// runs at 6 s and attempt 5 at 8 s.
		interstitial.load();
		idleFor(2);
		assertEquals(5, interstitialLoads());
	}

	@Test
	public void loadedVideoPlaysRewardedAndEndsNotSkipped()
	{
		MaxRewardedVideo video = new MaxRewardedVideo(mActivity, mAdsModule);
		// Preset to true, so the test shows that a rewarded show clears it.
		AdsModule.setVideoSkipped(true);
		video.load();
		idleFor(0);
		assertTrue(video.canShow());

		video.show();
		idleFor(0);

		assertEquals(1, mVideosEnded);
		assertFalse(AdsModule.isVideoSkipped());
		assertFalse(video.isShowing());
	}

	@Test
	public void videoWithNothingLoadedEndsSkippedOnShowAndCanBeDestroyed()
	{
		// Preset to false, so the test shows that an unloaded show sets it.
		AdsModule.setVideoSkipped(false);
		MaxRewardedVideo video = new MaxRewardedVideo(mActivity, mAdsModule);
		// Without a load, the show ends at once and counts as skipped, since no REWARDED event
		// came.
		video.show();

		assertEquals(1, mVideosEnded);
		assertTrue(AdsModule.isVideoSkipped());
		video.destroy();
	}
}
