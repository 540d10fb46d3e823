package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
    private static final String LOG_TAG = "IAPWrapper";

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    // Hands an IAP plugin's result (0 success, 1 failure) to the game's native side on the GL thread
    public static void onPayResult(InterfaceIAP adapter, int ret, String msg) {
        // A null adapter throws here on the caller's thread, before anything is queued.
        final String className = adapter.getClass().getName();
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The tests match this exact line, e.g. ret 0 and msg "x" give "onPayResult
                // org.cocos2dx.plugin.GooglePay 0 x".
                LogD("onPayResult " + className + " " + ret + " " + msg);
                nativeOnPayResult(className, ret, msg);
            }
        });
    }

    private static native void nativeOnPayResult(String className, int ret, String msg);
}
