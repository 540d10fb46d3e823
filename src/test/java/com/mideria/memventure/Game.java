package com.mideria.memventure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** What the tests and the start example do in the native game's place. */
final class Game {
    private Game() {
    }

    /** Runs the work posted to the main thread, and so to the stand-in GL thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a one-entry table, the form in which the plugins take their parameters.
     */
    static Hashtable<String, String> info(String key, String value) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put(key, value);
        return info;
    }

    /**
     * Returns the messages only, in logged order, or an empty list when the tag has none.
     */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits at most ten seconds for a log line that another thread writes. */
    static void waitForLog(String tag, String line) throws InterruptedException {
        // 200 tries of 50 ms make the ten seconds. A timeout returns quietly, so it is the
        // caller's asserts that fail.
        for (int i = 0; i < 200 && !log(tag).contains(line); i++) {
            Thread.sleep(50);
        }
    }

    /** Answers the store's buy screen, which the activity started for result. */
    static void answerBuyScreen(FanActivity activity, int resultCode) {
        ShadowActivity shadow = shadowOf(activity);
        // Throws NullPointerException when no activity was started for result.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, null);
        idle();
    }
}
