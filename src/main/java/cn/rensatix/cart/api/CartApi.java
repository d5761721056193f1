package cn.rensatix.cart.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.cart.module.model.CartInfoModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 购物车
 */
public interface CartApi {

    /**
     * 购物车列表
     */
    @POST("tower/cart/list")
    @FormUrlEncoded
    Observable<BaseResult<List<CartInfoModel>>> listCart(@Field("body") String body);

    /**
     * 购物车修改
     */
    @POST("tower/cart/change")
    @FormUrlEncoded
    Observable<BaseResult<String>> changeCart(@Field("body") String body);

    /**
     * 购物车删除
     */
    @POST("tower/cart/remove")
    @FormUrlEncoded
    Observable<BaseResult<String>> removeFromCart(@Field("body") String body);
}
