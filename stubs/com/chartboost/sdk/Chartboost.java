/*
 * Stand-in for the Chartboost ad SDK: no network and no view. It keeps one cached ad per
 * location, shows it while the activity is on screen (between onStart and onStop) and the
 * delegate agrees, closes it on back, and tells the delegate each step. Its video has no
 * length: it completes as soon as it is shown. Ads are cached from other threads, so every
 * call holds the class's lock.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final Set<String> sCachedInterstitials = new HashSet<String>();
    private static final Set<String> sCachedRewardedVideos = new HashSet<String>();
    private static Activity sActivity;
    private static String sAppId;
    private static String sAppSignature;
    private static ChartboostDelegate sDelegate;
    private static boolean sOnScreen;
    private static String sShowingLocation;
    private static boolean sShowingVideo;

    private Chartboost() {
    }

    public static synchronized void startWithAppId(Activity activity, String appId, String appSignature) {
        sActivity = activity;
        sAppId = appId;
        sAppSignature = appSignature;
        sCachedInterstitials.clear();
        sCachedRewardedVideos.clear();
        sShowingLocation = null;
    }

    public static synchronized void setDelegate(ChartboostDelegate delegate) {
        sDelegate = delegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static synchronized void onStart(Activity activity) {
        sOnScreen = true;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static synchronized void onStop(Activity activity) {
        sOnScreen = false;
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Caches at once on the calling thread, whereas the real SDK fetches the ad over the network
     * and calls back later.
     */
    public static synchronized void cacheInterstitial(String location) {
        if (sDelegate.shouldRequestInterstitial(location)) {
            sCachedInterstitials.add(location);
            sDelegate.didCacheInterstitial(location);
        }
    }

    public static synchronized void cacheRewardedVideo(String location) {
        sCachedRewardedVideos.add(location);
        sDelegate.didCacheRewardedVideo(location);
    }

    public static synchronized void showInterstitial(String location) {
        CBImpressionError error = show(sCachedInterstitials, location, false);
        if (error != null) {
            sDelegate.didFailToLoadInterstitial(location, error);
        } else {
            sDelegate.didDisplayInterstitial(location);
        }
    }

    public static synchronized void showRewardedVideo(String location) {
        CBImpressionError error = show(sCachedRewardedVideos, location, true);
        if (error != null) {
            sDelegate.didFailToLoadRewardedVideo(location, error);
        } else {
            sDelegate.willDisplayVideo(location);
            sDelegate.didDisplayRewardedVideo(location);
            // The reward is always 0 here; the real SDK passes the reward configured for the
            // video.
            sDelegate.didCompleteRewardedVideo(location, 0);
        }
    }

    /** Closes the ad that is showing and answers true, or answers false when none is. */
    public static synchronized boolean onBackPressed() {
        String location = sShowingLocation;
        if (location == null) {
            return false;
        }
        sShowingLocation = null;
        if (sShowingVideo) {
            sDelegate.didDismissRewardedVideo(location);
            sDelegate.didCloseRewardedVideo(location);
        } else {
            sDelegate.didDismissInterstitial(location);
            sDelegate.didCloseInterstitial(location);
        }
        return true;
    }

    /** Uses up the cached ad and marks it showing, or answers why it can't be shown. */
    private static CBImpressionError show(Set<String> cached, String location, boolean video) {
        if (!cached.contains(location)) {
            return CBImpressionError.NO_AD_FOUND;
        }
        if (!sOnScreen) {
            return CBImpressionError.NO_HOST_ACTIVITY;
        }
        if (!(video ? sDelegate.shouldDisplayRewardedVideo(location) : sDelegate.shouldDisplayInterstitial(location))) {
            return CBImpressionError.USER_CANCELLATION;
        }
        cached.remove(location);
        sShowingLocation = location;
        sShowingVideo = video;
        return null;
    }
}
