/*
 * Walks through the ads library as a game would. It builds an AdsModule whose C++ callbacks print,
 * shows a MAX banner, then loads and shows an interstitial and a rewarded video, draining the main
 * looper after each step.
 */
package com.nortarix.monetization.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nortarix.monetization.ads.mediators.max.MaxBanner;
import com.nortarix.monetization.ads.mediators.max.MaxInterstitial;
import com.nortarix.monetization.ads.mediators.max.MaxRewardedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The ads library's example, doing the caller's part under Robolectric: an AdsModule with
 * callbacks that print, then a MAX banner, interstitial and rewarded video.
 * Run it with: mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample
{
	@Test
	public void run()
	{
		// Sends Android log lines to standard output, so they appear in order among the printed
		// callbacks.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsModule adsModule = new AdsModule(activity, new ICallBacksToCpp()
		{
			@Override
			public void callBackDismissInterstitialAd()
			{
				System.out.println("Game: interstitial dismissed");
			}

			@Override
			public void callBackVideoEnded()
			{
				// The skipped flag is read inside the callback because the video sets it just
				// before calling.
				System.out.println("Game: video ended, skipped = " + AdsModule.isVideoSkipped());
			}
		});

		MaxBanner banner = new MaxBanner(activity, adsModule);
		banner.create();
		banner.show();
		idle();
		System.out.println("Game: banner popup shown = " + banner.hasPopUpWindow());

		MaxInterstitial interstitial = new MaxInterstitial(activity, adsModule);
		interstitial.load();
		// Idling between load and show lets the posted load finish, so show finds an ad ready.
		idle();
		interstitial.show();
		idle();

		MaxRewardedVideo video = new MaxRewardedVideo(activity, adsModule);
		video.load();
		idle();
		video.show();
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
