/*
 * Runs a scripted game session and prints each log line as it goes. It asserts nothing, so it
 * fails only when a call throws, for example when no buy screen was started for answerBuyScreen to
 * answer.
 */
package com.mideria.memventure;

import static com.mideria.memventure.Game.answerBuyScreen;
import static com.mideria.memventure.Game.idle;
import static com.mideria.memventure.Game.info;
import static com.mideria.memventure.Game.waitForLog;

import android.app.Activity;

import org.cocos2dx.plugin.AdsChartBoost;
import org.cocos2dx.plugin.AdsChartBoostVideo;
import org.cocos2dx.plugin.GooglePay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: FanActivity through its lifecycle, with the three plugins called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FanActivityExample {
    @Test
    public void run() throws Exception {
        // Sends Log output of every tag to standard output, which is what makes the run readable.
        ShadowLog.stream = System.out;
        // Create, start and resume put the activity on screen, which showing ads needs; the run
        // ends with pause, stop and destroy.
        ActivityController<FanActivity> controller = Robolectric.buildActivity(FanActivity.class).create().start().resume();
        FanActivity activity = controller.get();
        AdsChartBoost ads = new AdsChartBoost(activity);
        AdsChartBoostVideo video = new AdsChartBoostVideo(activity);
        GooglePay pay = new GooglePay(activity);
        pay.configDeveloperInfo(info("appid", "memventure-public-key"));
        // Runs the work that configDeveloperInfo queued, as GooglePayTest's setUp does, before any
        // purchase is made.
        idle();

        ads.preLoadAds();
        waitForLog("Chartboost", "regerett***DID CACHE INTERSTITIAL 'Leaderboard");
        ads.showAds(0, 0, 0);
        idle();
        // Back closes the showing interstitial instead of leaving the activity.
        activity.onBackPressed();
        video.preLoadAds();
        waitForLog("Chartboost", "regerett***DID CACHE REWARDED VIDEO: 'Game Over'");
        video.showAds(0, 0, 0);
        idle();
        // Back closes the video; the idle() after it delivers the queued results to the game.
        activity.onBackPressed();
        idle();

        pay.payForProduct(info("productcode", "mv.finder.tool.x10"));
        idle();
        // Both purchases are canceled at the buy screen, so neither is paid.
        answerBuyScreen(activity, Activity.RESULT_CANCELED);
        pay.payForProduct(info("productcode", "mv.fullgame.unlock"));
        idle();
        answerBuyScreen(activity, Activity.RESULT_CANCELED);

        // Destroying the activity releases the payment helper, as GooglePayTest's
        // destroyReleasesTheHelper checks.
        controller.pause().stop().destroy();
    }
}
