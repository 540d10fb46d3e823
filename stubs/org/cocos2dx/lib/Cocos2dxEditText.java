/*
 * Stand-in for the cocos2d-x engine's Cocos2dxEditText: a plain EditText that the game's
 * layout holds for text input. The engine itself is not part of this project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
    public Cocos2dxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
