/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: a plain Activity that keeps the
 * package name the game gives it. The engine itself is not part of this project.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    private String mPackageName;

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
