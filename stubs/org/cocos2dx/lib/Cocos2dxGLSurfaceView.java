/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView. It has no renderer and no GL
 * thread: onPause and onResume have nothing to stop or start, and queueEvent runs each event
 * in order on the main thread in place of the GL thread. The engine is not part of this project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mEventHandler = new Handler(Looper.getMainLooper());
    private Cocos2dxEditText mTextField;

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(Cocos2dxEditText textField) {
        mTextField = textField;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void queueEvent(Runnable event) {
        mEventHandler.post(event);
    }
}
