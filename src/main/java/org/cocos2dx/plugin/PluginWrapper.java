package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

public class PluginWrapper {
    private static Handler sMainThreadHandler = null;
    private static GLSurfaceView sGLSurfaceView = null;

    public static void init(Context context) {
        // Must run before runOnMainThread, which otherwise throws NullPointerException on the null
        // handler.
        sMainThreadHandler = new Handler(context.getMainLooper());
    }

    public static void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }

    public static void runOnMainThread(Runnable r) {
        sMainThreadHandler.post(r);
    }

    // Without a GL view there is no GL thread to wait for: the work runs at once
    public static void runOnGLThread(Runnable r) {
        if (sGLSurfaceView != null) {
            // The work runs later, in queue order, and the caller does not wait for it.
            sGLSurfaceView.queueEvent(r);
        } else {
            r.run();
        }
    }
}
