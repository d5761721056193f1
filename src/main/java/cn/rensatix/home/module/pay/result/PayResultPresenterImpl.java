/*
 * Queries the pay status of one trade and reports it to the view. The request carries outTradeNo
 * and payMethod, is tagged with this presenter and shows the view's loading callback. It is also
 * handed to repeat with a count of 5 and a predicate. A success passes the returned status to
 * showPayStatus. A failure runs the base handling first and then reports -1, which the view shows
 * as a failure.
 */
package cn.rensatix.home.module.pay.result;

import net.http.request.HttpRequest;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.model.PayResult;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:支付结果
 */
public class PayResultPresenterImpl extends PayResultPresenter {

    private PayResultModel model = new PayResultModel();

    @Override
    public void queryPayResult(String outTradeNo, int payMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        params.put("payMethod", payMethod);
        HttpRequest request = HttpRequest.create(model.payResultRequest(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.repeat(5, new Function<BaseResult<PayResult>, Boolean>() {
            // 支付未确认时返回true
            @Override
            public Boolean apply(BaseResult<PayResult> result) {
                // Answers true when the response is missing, has a nonzero code, has no data, or
                // carries a status other than 1. Only a confirmed status of 1 answers false.
                if(result == null
                        || result.getCode() != 0
                        || result.getData() == null
                        || result.getData().getStatus() != 1) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        request.execute(new BaseResultCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult data) {
                getView().showPayStatus(data.getStatus());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                getView().showPayStatus(-1);
            }
        });
    }

}
