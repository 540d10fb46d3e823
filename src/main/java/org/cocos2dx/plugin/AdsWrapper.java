/*
 * Forwards ads plugin results to native code: onAdsResult reads the adapter's runtime class name
 * on the calling thread, and the queued task logs it and calls the native method with it.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class AdsWrapper {
    private static final String LOG_TAG = "AdsWrapper";

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    // Hands an ads plugin's result to the game's native side on the GL thread
    public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
        final String className = adapter.getClass().getName();
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // AdsTest matches this exact line; an empty msg leaves a trailing space, as in
                // "onAdsResult <class> 1 ".
                LogD("onAdsResult " + className + " " + code + " " + msg);
                nativeOnAdsResult(className, code, msg);
            }
        });
    }

    private static native void nativeOnAdsResult(String className, int code, String msg);
}
