/*
 * Wraps the pay-status call of OrderApi. payResultRequest serializes the given params with toJson
 * and returns the Observable from getPayStatus without subscribing to it.
 */
package cn.rensatix.home.module.pay.result;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.OrderApi;
import cn.rensatix.home.model.PayResult;

import io.reactivex.Observable;

/**
 * 功能描述:支付结果
 */
public class PayResultModel extends BaseApi<OrderApi> {
    @Override
    protected Class<OrderApi> getServiceClass() {
        // Names OrderApi as the service type for the BaseApi base class.
        return OrderApi.class;
    }

    Observable<BaseResult<PayResult>> payResultRequest(Object params) {
        return service.getPayStatus(toJson(params));
    }
}
