/*
 * Declares the Retrofit calls for the order flow: applying for an order, which returns
 * confirmation info, submitting it, listing addresses and projects, paying, and checking payment
 * status. Every call POSTs the caller's serialized parameters in the single form field "body" and
 * returns an Observable of a BaseResult. payOrder yields a string, while getPayStatus yields a
 * PayResult.
 */
package cn.rensatix.home.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.home.model.ConfirmOrderInfo;
import cn.rensatix.home.model.PayResult;
import cn.rensatix.home.model.ProjectInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded @POST("tower/order/apply")
    Observable<BaseResult<List<ConfirmOrderInfo>>> applyOrder(@Field("body") String params);

    @FormUrlEncoded @POST("tower/order/confirm/submit")
    Observable<BaseResult<String>> submitOrder(@Field("body") String params);

    @FormUrlEncoded @POST("tower/address/list")
    Observable<BaseResult<List<AddressInfo>>> getAddressList(@Field("body") String params);

    @FormUrlEncoded @POST("tower/userPm/list")
    Observable<BaseResult<List<ProjectInfo>>> getProjectList(@Field("body") String params);

    @FormUrlEncoded @POST("tower/order/pay")
    Observable<BaseResult<String>> payOrder(@Field("body") String params);

    @FormUrlEncoded @POST("tower/pay/payStatus")
    Observable<BaseResult<PayResult>> getPayStatus(@Field("body") String params);
}
