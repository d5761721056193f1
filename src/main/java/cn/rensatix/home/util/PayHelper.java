/*
 * Runs an Alipay payment off the calling thread and reports the outcome through PayCallback. pay
 * creates a Handler and then starts a new Thread that calls the blocking PayTask.payV2. The result
 * map is sent back as a message with what set to 1, and the handler turns its resultStatus into
 * onSuccess or onFailure. The no-argument Handler binds to the calling thread's Looper, so pay
 * must be called from a thread that has one, and the callback runs on that thread.
 */
package cn.rensatix.home.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayHelper {

    public interface PayCallback {
        void onSuccess();
        void onFailure(String error);
    }

    public static void pay(final Activity activity, final String aliPayString, final PayCallback callback) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other code are ignored.
                if (msg.what != 1) {
                    return;
                }
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                handleResult(payResult, callback);
            }
        };

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // and never on the Looper thread.
                Map<String, String> result = alipay.payV2(aliPayString, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // resultStatus "9000" means the payment succeeded, "6001" that the user cancelled it
    private static void handleResult(Map<String, String> payResult, PayCallback callback) {
        String result = payResult.get("result");
        String resultStatus = payResult.get("resultStatus");
        if (TextUtils.equals(resultStatus, "9000")) {
            callback.onSuccess();
        } else if ("6001".equals(resultStatus)) {
            callback.onFailure("您取消了支付");
        } else {
            // Any other status, including a missing resultStatus (TextUtils.equals accepts null),
            // is reported as a generic failure.
            callback.onFailure("支付失败");
        }
    }
}
