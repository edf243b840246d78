/*
 * Reads back what the game received from the log lines Robolectric records under the Unity tag.
 */
package com.velsavex.ldyfw.android;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game received: the Unity stand-in's log lines, "gameObject.method(message)".
 */
public class UnityLog {
    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Copied into a new list, so later log lines don't change a list already returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void clear() {
        // Clears every tag's log, not only Unity's.
        ShadowLog.clear();
    }
}
