/*
 * Wraps OrderApi: createPayRequest converts the request to JSON and returns the payOrder call as
 * an Observable of the server's string result.
 */
package cn.rensatix.home.module.pay;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.OrderApi;

import io.reactivex.Observable;

public class PayService extends BaseApi<OrderApi> {
    @Override
    protected Class<OrderApi> getServiceClass() {
        return OrderApi.class;
    }

    public Observable<BaseResult<String>> createPayRequest(Object request) {
        return service.payOrder(toJson(request));
    }
}
