/*
 * Wraps the order endpoints of PersonalApi. Each method serializes its parameter map to JSON with
 * the inherited toJson and returns the Observable of the matching service call, leaving
 * subscription to the caller.
 */
package cn.rensatix.personal.module.detail;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;
import cn.rensatix.personal.model.ProductDetail;

import io.reactivex.Observable;

import java.util.Map;

public class DetailModel extends BaseApi<PersonalApi> {
    public Observable<BaseResult<String>> cancelOrder(Map<?,?> params){
        return service.cancelOrder(toJson(params));
    }

    public Observable<BaseResult<String>> deleteOrder(Map<?,?> params){
        return service.deleteOrder(toJson(params));
    }

    public Observable<BaseResult<ProductDetail>> getOrderDetail(Map<?,?> params){
        return service.getOrderDetail(toJson(params));
    }

    /**
     * Confirming receipt maps to the service's receiptOrder call.
     */
    public Observable<BaseResult<String>> confirmReceipt(Map<?,?> params){
        return service.receiptOrder(toJson(params));
    }

    /**
     * Supplies PersonalApi to BaseApi, whose service field the methods above call.
     */
    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }



}
