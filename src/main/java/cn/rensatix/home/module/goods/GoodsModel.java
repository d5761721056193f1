package cn.rensatix.home.module.goods;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.GoodsApi;
import cn.rensatix.home.model.GoodsInfo;

import d.a.e_2;

/**
 * Each call serializes its params to JSON and passes the string to the matching GoodsApi method.
 */
public class GoodsModel extends BaseApi<GoodsApi> {

    @Override protected Class<GoodsApi> getServiceClass() {
        return GoodsApi.class;
    }

    public e_2<BaseResult<String>> addToCart(Object obj) {
        String json = toJson(obj);
        return service.addToCart(json);
    }

    /**
     * Returns a String result, and the presenter parses favorId out of it.
     */
    public e_2<BaseResult<String>> addFavor(Object obj) {
        String json = toJson(obj);
        return service.addFavoriteItem(json);
    }

    public e_2<BaseResult<String>> cancelFavor(Object obj) {
        String json = toJson(obj);
        return service.removeFavorite(json);
    }

    public e_2<BaseResult<GoodsInfo>> getGoodsDetail(Object obj) {
        String json = toJson(obj);
        return service.getGoodsDetail(json);
    }
}
