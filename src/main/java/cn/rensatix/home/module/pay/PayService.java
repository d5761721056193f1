package cn.rensatix.home.module.pay;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.OrderApi;

import d.a.e_2;

public class PayService extends BaseApi<OrderApi> {
    @Override
    protected Class<OrderApi> getServiceClass() {
        return OrderApi.class;
    }

    /**
     * Serializes the request with toJson and sends it through OrderApi.payOrder.
     */
    public e_2<BaseResult<String>> createPayRequest(Object request) {
        return service.payOrder(toJson(request));
    }
}
