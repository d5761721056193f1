/*
 * Stand-in for the Alipay SDK's PayTask, which is billing and not to be reached from here.
 * Written from the app's callers: payV2 answers that the user cancelled ("6001") and never that
 * the payment succeeded, unless a test has called setNextResultForTest first.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String TAG = "PayTask";
    private static final String CANCELLED = "6001";
    private static String nextResultForTest;

    public PayTask(Activity activity) {
    }

    /** Returns resultStatus, result and memo. No payment is made. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Answers at once with a preset status, whereas the Alipay SDK's payV2 blocks while the
        // user goes through the payment.
        String status = takeNextResult();
        Log.i(TAG, "payV2 answered " + status + " for " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }

    /** Test hook: the resultStatus of the next payV2 call only (e.g. "9000"); null restores the default. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultForTest = resultStatus;
    }

    private static synchronized String takeNextResult() {
        String status = nextResultForTest != null ? nextResultForTest : CANCELLED;
        nextResultForTest = null;
        return status;
    }
}
