/*
 * Search data source built on BaseApi: getServiceClass tells the base which interface to use. Each
 * search method serializes its parameter map with toJson and hands the string to the matching
 * SearchApi call for goods, stores or brands.
 */
package cn.rensatix.home.module.search;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.SearchApi;
import cn.rensatix.home.model.BrandInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchModel extends BaseApi<SearchApi> {
    @Override
    protected Class<SearchApi> getServiceClass() {
        return SearchApi.class;
    }

    /**
     * Returns the service's Observable as it is. No request is made here beyond calling the service.
     */
    public Observable<BaseResult<List<HomeGoodsInfo>>> searchGoods(Map<?, ?> params) {
        return service.searchGoods(toJson(params));
    }

    public Observable<BaseResult<List<SearchStoreInfo>>> searchStores(Map<?, ?> params) {
        return service.searchStores(toJson(params));
    }

    public Observable<BaseResult<List<BrandInfo>>> searchBrands(Map<?, ?> params) {
        return service.searchBrands(toJson(params));
    }
}
