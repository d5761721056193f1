/*
 * Stand-in for the TalkingData analytics SDK, which is not served by any registry. Written from
 * the app's callers: events are written to the log; nothing is sent anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {
    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page_start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page_end " + pageName);
    }
}
