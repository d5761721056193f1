/*
 * Data layer over the ShopApi service: each method turns its parameter object into JSON and
 * returns the matching endpoint's Observable of a BaseResult.
 */
package cn.rensatix.home.module.shop;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.ShopApi;
import cn.rensatix.home.model.ShopInfo;

import io.reactivex.Observable;

public class ShopModel extends BaseApi<ShopApi> {
    @Override protected Class<ShopApi> getServiceClass() {
        return ShopApi.class;
    }

    public Observable<BaseResult<ShopInfo>> queryShopInfo(Object object) {
        // ShopPresenterImpl passes a Map of request parameters here.
        return service.getStoreDetail(toJson(object));
    }

    public Observable<BaseResult<String>> addFavorite(Object object) {
        return service.addFavoriteStore(toJson(object));
    }

    public Observable<BaseResult<String>> cancelFavorite(Object object) {
        return service.removeFavoriteStore(toJson(object));
    }
}
