/*
 * Drives the two Chartboost ad plugins on a started FanActivity and checks what they log. Each
 * test makes a plugin on the activity, preloads, waits for the cache line that another thread
 * writes, shows, and then runs the work queued on the main looper with idle() before reading logs.
 * Chartboost lines tell what the ad SDK did; AdsWrapper lines tell which results reached the
 * game's native side, and in what order.
 */
package com.mideria.memventure;

import static com.mideria.memventure.Game.idle;
import static com.mideria.memventure.Game.log;
import static com.mideria.memventure.Game.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.plugin.AdsChartBoost;
import org.cocos2dx.plugin.AdsChartBoostVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String CACHED_INTERSTITIAL = "regerett***DID CACHE INTERSTITIAL 'Leaderboard";
    private static final String CACHED_VIDEO = "regerett***DID CACHE REWARDED VIDEO: 'Game Over'";
    /**
     * Prefix of each video result line; the code and a space follow it, and the message part is
     * empty in these tests.
     */
    private static final String VIDEO = "onAdsResult org.cocos2dx.plugin.AdsChartBoostVideo ";

    /**
     * setup() creates, starts and resumes the activity, so the ad host is on screen from the first
     * call.
     */
    private final ActivityController<FanActivity> controller = Robolectric.buildActivity(FanActivity.class).setup();
    private final FanActivity activity = controller.get();

    @Test
    public void interstitialShowsCachesTheNextAndBackClosesIt() throws Exception {
        AdsChartBoost ads = new AdsChartBoost(activity);
        ads.preLoadAds();
        // Showing before this line appears would fail with NO_AD_FOUND, as
        // videoFailsWithNoneCachedOrOffScreen checks.
        waitForLog("Chartboost", CACHED_INTERSTITIAL);
        ads.showAds(0, 0, 0);
        // Runs the queued work so that the show and its callbacks have happened before the log is
        // read.
        idle();
        List<String> shown = log("Chartboost");
        assertTrue(shown.contains("regerett***DID DISPLAY INTERSTITIAL: Leaderboard"));
        // Two cache lines, the preload's and a second one, show that displaying an interstitial
        // caches the next one.
        assertEquals(2, Collections.frequency(shown, CACHED_INTERSTITIAL));

        // Back closes the showing ad and is consumed, so the activity does not finish, unlike
        // backWithNoAdShowingLeaves in FanActivityTest.
        activity.onBackPressed();
        assertTrue(log("Chartboost").contains("regerett***DID CLOSE INTERSTITIAL: Leaderboard"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedVideoHandsShownCompletedAndClosedToTheGame() throws Exception {
        AdsChartBoostVideo video = new AdsChartBoostVideo(activity);
        video.preLoadAds();
        waitForLog("Chartboost", CACHED_VIDEO);
        video.showAds(0, 0, 0);
        idle();
        activity.onBackPressed();
        idle();
        // Results reach the game as shown 1, completed 3, then closed 2 after back, the order the
        // test name lists.
        assertEquals(List.of(VIDEO + "1 ", VIDEO + "3 ", VIDEO + "2 "), log("AdsWrapper"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void videoFailsWithNoneCachedOrOffScreen() throws Exception {
        AdsChartBoostVideo video = new AdsChartBoostVideo(activity);
        video.showAds(0, 0, 0);
        idle();
        // With nothing cached, showing fails with NO_AD_FOUND.
        assertTrue(log("Chartboost").contains("regerett***DID FAIL TO LOAD REWARDED VIDEO: 'Game Over', Error:  NO_AD_FOUND"));

        video.preLoadAds();
        waitForLog("Chartboost", CACHED_VIDEO);
        // pause().stop() takes the activity off screen, so even a cached video is refused with
        // NO_HOST_ACTIVITY.
        controller.pause().stop();
        video.showAds(0, 0, 0);
        idle();
        assertTrue(log("Chartboost").contains("regerett***DID FAIL TO LOAD REWARDED VIDEO: 'Game Over', Error:  NO_HOST_ACTIVITY"));
        // Neither failure reaches the game: no AdsWrapper line is logged.
        assertEquals(List.of(), log("AdsWrapper"));
    }

    @Test
    public void fullScreenAdsAreRefused() throws Exception {
        AdsChartBoost ads = new AdsChartBoost(activity);
        ads.preLoadAds();
        waitForLog("Chartboost", CACHED_INTERSTITIAL);
        // adsType 1 asks for a full-screen ad, which the plugin refuses with a log line, leaving
        // the cached interstitial unshown.
        ads.showAds(1, 0, 0);
        idle();
        assertTrue(log("Chartboost").contains("Now not support full screen view in Admob"));
        assertFalse(log("Chartboost").contains("regerett***DID DISPLAY INTERSTITIAL: Leaderboard"));
    }
}
