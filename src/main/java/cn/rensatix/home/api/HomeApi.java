/*
 * Declares the Retrofit calls for the home screen's ads, market list, recommended goods and city
 * list. The two GET calls take no parameters, while the POST calls send the caller's serialized
 * parameters in the form field "body"; every call returns an Observable of a BaseResult wrapping a
 * list.
 */
package cn.rensatix.home.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.home.model.AdInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.MarketInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeApi {
    @GET("tower/index/ad")
    Observable<BaseResult<List<AdInfo>>> getHomeAds();

    @FormUrlEncoded @POST("tower/market/list")
    Observable<BaseResult<List<MarketInfo>>> getMarketList(@Field("body") String params);

    @FormUrlEncoded @POST("tower/spu/recommend")
    Observable<BaseResult<List<HomeGoodsInfo>>> getRecommendGoods(@Field("body") String params);

    @GET("tower/index/getHotCityAndAll")
    Observable<BaseResult<List<CityInfo>>> getHotCities();
}
