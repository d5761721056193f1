/*
 * Request builders for the order-filling page, all against OrderApi. Each method serializes its
 * params with toJson and returns the Observable of the matching endpoint: project list, address
 * list, order confirmation or submission. None of them subscribes; the presenter wraps each one in
 * an HttpRequest.
 */
package cn.rensatix.home.module.placeorder;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.home.api.OrderApi;
import cn.rensatix.home.model.ConfirmOrderInfo;
import cn.rensatix.home.model.ProjectInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 功能描述:填写订单
 */

public class PlaceOrderModel extends BaseApi<OrderApi> {
    @Override
    protected Class<OrderApi> getServiceClass() {
        return OrderApi.class;
    }

    public Observable<BaseResult<List<ProjectInfo>>> requestProjects(Object params) {
        return service.getProjectList(toJson(params));
    }

    public Observable<BaseResult<List<AddressInfo>>> requestAddresses(Object param) {
        return service.getAddressList(toJson(param));
    }

    public Observable<BaseResult<List<ConfirmOrderInfo>>> requestConfirmOrders(Object params) {
        return service.applyOrder(toJson(params));
    }

    /**
     * The submit result arrives as a plain string, which the presenter parses as JSON.
     */
    public Observable<BaseResult<String>> requestSubmitOrder(Object params) {
        return service.submitOrder(toJson(params));
    }
}
