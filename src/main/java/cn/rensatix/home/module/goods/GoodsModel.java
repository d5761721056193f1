package cn.rensatix.home.module.goods;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.GoodsApi;
import cn.rensatix.home.model.GoodsInfo;

import io.reactivex.Observable;

/**
 * Each call serializes its params to JSON and passes the string to the matching GoodsApi method.
 */
public class GoodsModel extends BaseApi<GoodsApi> {

    @Override protected Class<GoodsApi> getServiceClass() {
        return GoodsApi.class;
    }

    public Observable<BaseResult<String>> addToCart(Object obj) {
        return service.addToCart(toJson(obj));
    }

    /**
     * Returns a String result, and the presenter parses favorId out of it.
     */
    public Observable<BaseResult<String>> addFavor(Object obj) {
        return service.addFavoriteItem(toJson(obj));
    }

    public Observable<BaseResult<String>> cancelFavor(Object obj) {
        return service.removeFavorite(toJson(obj));
    }

    public Observable<BaseResult<GoodsInfo>> getGoodsDetail(Object obj) {
        return service.getGoodsDetail(toJson(obj));
    }
}
