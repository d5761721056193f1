/*
 * Thin wrapper over GoodsApi. Each method serializes its params object to JSON with the inherited
 * toJson and returns the service's Observable unsubscribed, leaving execution to the presenter's
 * HttpRequest.
 */
package cn.rensatix.home.module.goods;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.GoodsApi;
import cn.rensatix.home.model.GoodsInfo;

import io.reactivex.Observable;

public class GoodsModel extends BaseApi<GoodsApi> {

    @Override protected Class<GoodsApi> getServiceClass() {
        return GoodsApi.class;
    }

    public Observable<BaseResult<String>> addToCart(Object params) {
        return service.addToCart(toJson(params));
    }

    public Observable<BaseResult<String>> addFavor(Object params) {
        return service.addFavoriteItem(toJson(params));
    }

    public Observable<BaseResult<String>> cancelFavor(Object params) {
        return service.removeFavorite(toJson(params));
    }

    public Observable<BaseResult<GoodsInfo>> getGoodsDetail(Object params) {
        return service.getGoodsDetail(toJson(params));
    }
}
