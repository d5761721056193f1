/*
 * Declares the Retrofit calls for goods detail, adding to the cart and adding or removing a
 * favorite item. Each POSTs a form with one "body" field that holds the caller's already
 * serialized parameters, and returns an RxJava Observable of a BaseResult around the payload.
 */
package cn.rensatix.home.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.home.model.GoodsInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GoodsApi {
    @FormUrlEncoded @POST("tower/spu/detail")
    Observable<BaseResult<GoodsInfo>> getGoodsDetail(@Field("body") String params);

    @FormUrlEncoded @POST("tower/cart/add")
    Observable<BaseResult<String>> addToCart(@Field("body") String params);

    @FormUrlEncoded @POST("tower/favorites/item/add")
    Observable<BaseResult<String>> addFavoriteItem(@Field("body") String params);

    @FormUrlEncoded @POST("tower/favorites/remove")
    Observable<BaseResult<String>> removeFavorite(@Field("body") String params);
}
