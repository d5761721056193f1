package cn.rensatix.home.module.search;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.SearchApi;
import cn.rensatix.home.model.BrandInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;

import d.a.e_2;

import java.util.List;
import java.util.Map;

/**
 * Each search sends its parameter map as a JSON string built by toJson to the matching SearchApi
 * call.
 */
public class SearchModel extends BaseApi<SearchApi> {
    @Override
    protected Class<SearchApi> getServiceClass() {
        return SearchApi.class;
    }

    /**
     * Returns the service's e_2 as it is. No request is made here beyond calling the service.
     */
    public e_2<BaseResult<List<HomeGoodsInfo>>> searchGoods(Map<?, ?> params) {
        return service.searchGoods(toJson(params));
    }

    public e_2<BaseResult<List<SearchStoreInfo>>> searchStores(Map<?, ?> params) {
        return service.searchStores(toJson(params));
    }

    public e_2<BaseResult<List<BrandInfo>>> searchBrands(Map<?, ?> params) {
        return service.searchBrands(toJson(params));
    }
}
