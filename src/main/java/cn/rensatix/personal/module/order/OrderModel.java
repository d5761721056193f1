package cn.rensatix.personal.module.order;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.OrderListInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Each method sends its map serialized by toJson as the request body.
 */
public class OrderModel extends BaseApi<PersonalApi> {

    public Observable<BaseResult<String>> payOrder(Map<?, ?> params) {
        return service.payOrder(toJson(params));
    }

    /**
     * The body takes a list of order numbers under "orderNos".
     */
    public Observable<BaseResult<String>> deleteOrders(Map<?, ?> params) {
        return service.deleteOrders(toJson(params));
    }

    public Observable<BaseResult<List<OrderListInfo>>> fetchOrders(Map<?, ?> body) {
        return service.fetchOrders(toJson(body));
    }

    public Observable<BaseResult<String>> cancelOrder(Map<?, ?> params) {
        return service.cancelOrder(toJson(params));
    }


    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
}
