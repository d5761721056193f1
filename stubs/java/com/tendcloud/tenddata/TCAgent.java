/*
 * Stand-in for the TalkingData analytics SDK, which is not served by any registry. Written from
 * the app's callers: events are kept in an in-memory list and written to the log; nothing is sent
 * anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TCAgent {
    private static final String TAG = "TCAgent";
    private static final List<String> EVENTS = new ArrayList<>();

    private TCAgent() {
    }

    public static void init(Context context) {
        record("init " + context.getPackageName());
    }

    public static void onPageStart(Context context, String pageName) {
        record("page_start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("page_end " + pageName);
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        Log.d(TAG, event);
    }
}
