/*
 * Declares the Retrofit calls for store detail and for adding or removing a favorite store. Each
 * POSTs serialized parameters in the form field "body"; removal uses the same path as
 * GoodsApi.removeFavorite.
 */
package cn.rensatix.home.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.home.model.ShopInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopApi {

    @FormUrlEncoded @POST("tower/store/detail")
    Observable<BaseResult<ShopInfo>> getStoreDetail(@Field("body") String params);

    @FormUrlEncoded @POST("tower/favorites/store/add")
    Observable<BaseResult<String>> addFavoriteStore(@Field("body") String params);

    @FormUrlEncoded @POST("tower/favorites/remove")
    Observable<BaseResult<String>> removeFavoriteStore(@Field("body") String params);
}
