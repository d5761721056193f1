/*
 * Builds the pay request from the amount, channel and order numbers and sends it through
 * PayService. On success it passes the returned payment string to the view's launchPayment.
 */
package cn.rensatix.home.module.pay;

import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class PayPresenterImpl extends PayPresenter {
    private PayService payService = new PayService();

    @Override
    public void submitPay(String payPrice, int channel, String combineNo, String orderNo) {
        Map<String, Object> request = new HashMap<>();
        request.put("payChannel", channel);
        request.put("payPrice", payPrice);
        request.put("combineNo", combineNo);
        request.put("orderNo", orderNo);
        HttpRequest call = HttpRequest.create(payService.createPayRequest(request));
        call.setTag(this);
        // A loading window tied to the view is shown while the request runs.
        call.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        call.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only onSuccess is overridden here, so only a successful result reaches the view.
                getView().launchPayment(data);
            }
        });
    }
}
