/* Stand-in for the IronSource SDK, which is not served here: no network, no real ad. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Loads answer later, on the main looper; a show reports to the listener set at that moment, opened at once and closed later.
 */
public class IronSource {
    /**
     * Set only by tests: every load of this stand-in then fails, and no video is available.
     */
    public static boolean failLoads;

    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * The size is ignored here, so every banner is the same grey box; the SDK sizes the banner by
     * it.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        later(() -> {
            if (failLoads) {
                banner.listener.onAdLoadFailed(new IronSourceError());
            } else {
                banner.listener.onAdLoaded(new AdInfo());
            }
        });
    }

    /**
     * Does nothing here; the SDK tears the banner down.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        later(() -> {
            interstitialReady = !failLoads;
            if (interstitialListener == null) {
                return;
            }
            if (failLoads) {
                interstitialListener.onAdLoadFailed(new IronSourceError());
            } else {
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        LevelPlayInterstitialListener listener = interstitialListener;
        interstitialReady = false;
        AdInfo adInfo = new AdInfo();
        listener.onAdOpened(adInfo);
        listener.onAdShowSucceeded(adInfo);
        // The user closes the ad later.
        later(() -> listener.onAdClosed(adInfo));
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
        later(() -> {
            if (failLoads) {
                listener.onAdUnavailable();
            } else {
                listener.onAdAvailable(new AdInfo());
            }
        });
    }

    /**
     * Depends only on the test flag here, not on any load or earlier show as in the SDK.
     */
    public static boolean isRewardedVideoAvailable() {
        return !failLoads;
    }

    public static void showRewardedVideo() {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        AdInfo adInfo = new AdInfo();
        listener.onAdOpened(adInfo);
        // The user watches the video to its end, then closes it.
        later(() -> {
            listener.onAdRewarded(new Placement(), adInfo);
            listener.onAdClosed(adInfo);
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
