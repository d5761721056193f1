/*
 * Wraps CartApi for the cart screen. Each method turns its params map into JSON with toJson and
 * returns the Observable from the matching service call without subscribing. getServiceClass tells
 * BaseApi which interface to use for the inherited service field.
 */
package cn.rensatix.cart.module.home;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.cart.api.CartApi;
import cn.rensatix.cart.module.model.CartInfoModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CartHomeModel extends BaseApi<CartApi> {
    /**
     * 改变购物车商品数量
     */
    public Observable<BaseResult<String>> changeCount(Map<?, ?> params) {
        return service.changeCart(toJson(params));
    }

    /**
     * 删除购物车
     */
    public Observable<BaseResult<String>> removeCarts(Map<?, ?> params) {
        return service.removeFromCart(toJson(params));
    }

    /**
     * 加载购物车数据
     */
    public Observable<BaseResult<List<CartInfoModel>>> listCart(Map<?, ?> params) {
        return service.listCart(toJson(params));
    }

    @Override
    protected Class<CartApi> getServiceClass() {
        return CartApi.class;
    }
}
