/*
 * Implements the ad plugin interface with Chartboost rewarded videos at the "Game Over" location
 * and carries their outcome back to the game. preLoadAds and showAds work like the interstitial
 * plugin. FanActivity's delegate calls the static adsResult with codes 1, 2 and 3, and adsResult
 * forwards them to AdsWrapper.onAdsResult. Results are tied to the most recently constructed
 * instance, which is kept in a static field.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;

import java.util.Hashtable;

public class AdsChartBoostVideo implements InterfaceAds{
    
    private static final String LOG_TAG = "AdsChartBoostVideo";
    private static Activity mContext = null;
    private static boolean bDebug = false;
    /**
     * Set by the constructor and read by adsResult; until an instance exists, results from the
     * delegate are dropped.
     */
    private static AdsChartBoostVideo mAdapter = null;
    
    
    
    private WindowManager mWm = null;
    
    public AdsChartBoostVideo(Context context) {
        mContext = (Activity)context;
       mAdapter = this;
    }
    
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }
    
    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    @Override
    public String getSDKVersion() {
    	return "6.3.1";
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo) {
    }

    @Override
    public void preLoadAds() {
    	// Runs on a new thread so the caller returns at once.
    	Thread loadAdsThread = new Thread(new Runnable(){
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Game Over");
			}
    	});
    	loadAdsThread.start();
    }

    @Override
    public void showAds(final int adsType, final int sizeEnum, final int pos) {
    	switch (adsType) {
		case 0:
			showBannerAd(sizeEnum, pos);
			break;
		case 1:
			LogD("Now not support full screen view in Admob");
			break;
		default:
				
		}
    }

    @Override
    public void spendPoints(int points) {
        // do nothing
    }
    @Override
    public void hideAds(final int adsType) {
    	switch (adsType) {
		case 0:
			hideBannerAd();
			break;
		default:
				
		}
    }
    
    
    // The "banner" slot shows a Chartboost rewarded video and caches the next one
    private void showBannerAd(final int size, final int pos){
    	// Posted to the main thread through PluginWrapper, regardless of the calling thread.
    	PluginWrapper.runOnMainThread(new Runnable() {			
			@Override
			public void run() {
				LogD("regerett************adsChartboostvideo**************show");
				Chartboost.showRewardedVideo("Game Over");
				Chartboost.cacheRewardedVideo("Game Over");
			}
		});
    }

    private void hideBannerAd() {
    	PluginWrapper.runOnMainThread(new Runnable() {			
			@Override
			public void run() {
			}
		});
    }

	public void addTestDevice(String str) {
		LogD("addTestDevice invoked : " + str);
	}

	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}

	public static void adsResult(int ret, String msg){
		LogD("regerett***cancan****chartboost视频 返回" + ret + " " + msg);
		// Exceptions from the game side are printed and swallowed so they do not propagate back
		// into the Chartboost callback.
		try {
			if (mAdapter != null) {
				AdsWrapper.onAdsResult(mAdapter, ret, msg);
			}			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
