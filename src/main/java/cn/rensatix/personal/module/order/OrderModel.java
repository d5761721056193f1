/*
 * Builds the order network calls: each method serializes its map to JSON with toJson and passes it
 * to a PersonalApi service method, returning the Observable for OrderPresenter to execute. Some
 * names differ from the service's own: deleteOrders calls deleteOrder, and fetchOrders calls
 * listOrders.
 */
package cn.rensatix.personal.module.order;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.OrderListInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> receiptOrder(Map<?, ?> params) {
        return service.receiptOrder(toJson(params));
    }

    public Observable<BaseResult<String>> deleteOrders(Map<?, ?> params) {
        return service.deleteOrder(toJson(params));
    }

    public Observable<BaseResult<List<OrderListInfo>>> fetchOrders(Map<?, ?> body) {
        return service.listOrders(toJson(body));
    }

    public Observable<BaseResult<String>> cancelOrder(Map<?, ?> params) {
        return service.cancelOrder(toJson(params));
    }


    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
