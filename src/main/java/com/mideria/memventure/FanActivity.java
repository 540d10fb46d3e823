/*
 * Hosts the Cocos2d-x game as an Android activity and wires in the Chartboost ad SDK and Google
 * Play billing. A static block loads the native libraries. onCreate then starts Chartboost with
 * the delegate field, inflates the layout and hands the GL surface view to PluginWrapper. Each
 * lifecycle method forwards to Chartboost and, for pause and resume, to the GL view. The delegate
 * mostly logs, but its rewarded-video callbacks push result codes into
 * AdsChartBoostVideo.adsResult; back presses go to Chartboost first, activity results go to the
 * helper held by the GooglePay plugin, and onDestroy releases that helper.
 */
package com.mideria.memventure;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.AdsChartBoostVideo;
import org.cocos2dx.plugin.GooglePay;
import org.cocos2dx.plugin.PluginWrapper;

public class FanActivity extends Cocos2dxActivity{
	
	/**
	 * Receives every Chartboost callback for this activity; the should* methods return true so the
	 * SDK always proceeds, and only the rewarded-video callbacks change game state.
	 */
	private ChartboostDelegate chartBoostAdsDelegate = new ChartboostDelegate() {
		/*
		 * Interstitial callback handlers
		 */
		//判断是否需要加载广告
		@Override
		public boolean shouldRequestInterstitial(String location) {
			LogD("SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
			return true;
		}
		
		//是否显示插屏
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			LogD("SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
			return true;
		}
		
		@Override
		public void didCacheInterstitial(String location) {
			LogD("DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			LogD("DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			LogD("DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didCloseInterstitial(String location) {
			LogD("DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didClickInterstitial(String location) {
			LogD("DID CLICK INTERSTITIAL: " + ((location != null) ? location : "null"));
		}
		
		@Override
		public void didDisplayInterstitial(String location) {
			LogD("DID DISPLAY INTERSTITIAL: " + ((location != null) ? location : "null"));
		}
		
		/*
		 * MoreApps callback handlers
		 */
		
		@Override
		public boolean shouldRequestMoreApps(String location) {
			LogD("SHOULD REQUEST MORE APPS: " + ((location != null) ? location : "null"));
			
			return true;
		}
		
		@Override
		public boolean shouldDisplayMoreApps(String location) {
			LogD("SHOULD DISPLAY MORE APPS: " + ((location != null) ? location : "null"));
			
			return true;
		}
		
		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			LogD("DID FAIL TO LOAD MOREAPPS " + ((location != null) ? location : "null") + " Error: " + error.name());
		}
		
		@Override
		public void didCacheMoreApps(String location) {
			LogD("DID CACHE MORE APPS: " + ((location != null) ? location : "null"));
			
		}
		
		@Override
		public void didDismissMoreApps(String location) {
			LogD("DID DISMISS MORE APPS " + ((location != null) ? location : "null"));
			
		}
		
		@Override
		public void didCloseMoreApps(String location) {
			LogD("DID CLOSE MORE APPS: " + ((location != null) ? location : "null"));
			
		}
		
		@Override
		public void didClickMoreApps(String location) {
			LogD("DID CLICK MORE APPS: " + ((location != null) ? location : "null"));
		}
		
		@Override
		public void didDisplayMoreApps(String location) {
			LogD("DID DISPLAY MORE APPS: " + ((location != null) ? location : "null"));
		}
		
		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			LogD("DID FAILED TO RECORD CLICK " + ((uri != null) ? uri : "null") + ", error: " + error.name());
		}

		
		@Override
		public boolean shouldDisplayRewardedVideo(String location) {

			LogD(String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'",
					((location != null) ? location : "null")));
			// Reports code 1 to the game as soon as the SDK asks whether to show a rewarded video,
			// before it is on screen.
			AdsChartBoostVideo.adsResult(1,"");

			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			LogD(String.format("DID CACHE REWARDED VIDEO: '%s'",  ((location != null) ? location : "null")));
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			LogD(String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
					((location != null) ? location : "null"),
					error.name()));
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			LogD(String.format("DID DISMISS REWARDED VIDEO '%s'",  ((location != null) ? location : "null")));
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			LogD(String.format("DID CLOSE REWARDED VIDEO '%s'",  ((location != null) ? location : "null")));
			// Code 2 is sent from the close callback; the game learns of completion separately
			// through code 3.
			AdsChartBoostVideo.adsResult(2,"");
		}

		@Override
		public void didClickRewardedVideo(String location) {
			LogD(String.format("DID CLICK REWARDED VIDEO '%s'",  ((location != null) ? location : "null")));
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			LogD(String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
					((location != null) ? location : "null"),
					reward));
			// Code 3 signals completion; the reward amount is only logged, and the game receives
			// an empty message.
			AdsChartBoostVideo.adsResult(3,"");
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			LogD(String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
		}

		@Override
		public void willDisplayVideo(String location) {
			LogD(String.format("WILL DISPLAY VIDEO '%s", location));
		}
	};
	
	
	
	private  Cocos2dxGLSurfaceView mGLView;
	
	static {
    	// Loaded once when the class is initialised, so the native code is in place before any
    	// instance is created.
    	System.loadLibrary("cocosdenshion");    	
        System.loadLibrary("fanlegequ");
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// The delegate is set right after startup and before Chartboost.onCreate, so it is in
    	// place for the first callbacks.
    	Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID","YOUR_CHARTBOOST_APP_SIGNATURE");
    	
		Chartboost.setDelegate(chartBoostAdsDelegate);
		Chartboost.onCreate(this);
        // get package name, and set it
        String packageName = this.getApplication().getPackageName();
        super.setPackageName(packageName);
        
        //set content view
        setContentView(R.layout.game_demo);
        
        // init gl surface view
        mGLView = findViewById(R.id.game_gl_surfaceview);
        
        
        // Both views are looked up in the game_demo layout just set, so setContentView must come
        // first or findViewById returns null.
        mGLView.setTextField(findViewById( R.id.textField));

        // PluginWrapper gets the activity first and then the GL surface view; the plugins post
        // work through it with runOnMainThread and runOnGLThread.
        PluginWrapper.init(this);
        
        
        
        PluginWrapper.setGLSurfaceView(mGLView);   
    }

    @Override
    protected void onStart() {
		super.onStart();
		// Each lifecycle callback calls super first and then the matching Chartboost method,
		// keeping the SDK in step with the activity.
		Chartboost.onStart(this);
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        // Pausing the GL view stops rendering while the activity is in the background; onResume
        // restarts it.
        mGLView.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();      
        
        Chartboost.onResume(this);
        mGLView.onResume();
    }

	@Override
	public void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
		// Disposes the billing helper held by the GooglePay plugin and clears its ready flag, so
		// later purchase requests fail at once.
		GooglePay.release();
	}

	@Override
	//退出程序的处理
	public void onBackPressed() {
		//在RootView可见时拦截BackPress按键，让RootView消失.
		if (!Chartboost.onBackPressed()) {
			super.onBackPressed();
		} 
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results reach super only when the GooglePay plugin exists with a helper and that helper
		// declines the result; if either is null, the result goes nowhere.
		if (GooglePay.mAdapter != null && GooglePay.mAdapter.mHelper != null) {
	        // Pass on the activity result to the helper for handling
	        if (!GooglePay.mAdapter.mHelper.handleActivityResult(requestCode, resultCode, data)) {
	            super.onActivityResult(requestCode, resultCode, data);
	        }
	    }
	}


	//Log
	protected static void LogD(String msg) {
		// Every delegate message is tagged "Chartboost" and carries a fixed prefix so it can be
		// filtered in logcat.
		Log.d("Chartboost", "regerett***" + msg);
	}
}
