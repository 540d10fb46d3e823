/*
 * Checks FanActivity's own wiring: that the layout's GL view gets the layout's text field, that
 * plugin work is queued to both threads, and that back with no ad showing finishes the activity.
 */
package com.mideria.memventure;

import static com.mideria.memventure.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FanActivityTest {
    @Test
    public void startBindsTheViewsAndRunsPluginWork() {
        FanActivity activity = Robolectric.buildActivity(FanActivity.class).setup().get();
        Object glView = activity.findViewById(R.id.game_gl_surfaceview);
        // mTextField is private, so it is read by reflection; assertSame demands the very view
        // from the layout, not an equal one.
        assertSame(activity.findViewById(R.id.textField), ReflectionHelpers.getField(glView, "mTextField"));

        final List<String> ran = new ArrayList<String>();
        PluginWrapper.runOnGLThread(() -> ran.add("gl"));
        PluginWrapper.runOnMainThread(() -> ran.add("main"));
        // Neither task runs inline, since the activity has set a GL view; idle() then runs both in
        // the order they were posted.
        assertTrue(ran.isEmpty());
        idle();
        assertEquals(List.of("gl", "main"), ran);
    }

    @Test
    public void backWithNoAdShowingLeaves() {
        FanActivity activity = Robolectric.buildActivity(FanActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
