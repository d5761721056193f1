/*
 * Declares the Retrofit search calls for goods, stores and brands. Each POSTs the caller's
 * serialized query in the form field "body" and returns an Observable of a BaseResult holding a
 * list of the matching model type.
 */
package cn.rensatix.home.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.home.model.BrandInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {
    @FormUrlEncoded @POST("tower/search/item")
    Observable<BaseResult<List<HomeGoodsInfo>>> searchGoods(@Field("body") String params);

    @FormUrlEncoded @POST("tower/search/store")
    Observable<BaseResult<List<SearchStoreInfo>>> searchStores(@Field("body") String params);

    @FormUrlEncoded @POST("tower/search/brand")
    Observable<BaseResult<List<BrandInfo>>> searchBrands(@Field("body") String params);
}
