/*
 * Declares the personal-area HTTP endpoints for Retrofit, each returning an RxJava Observable of a
 * BaseResult that wraps the typed payload. Paths are relative and are resolved against the base
 * URL of the Retrofit instance that creates this interface. Nearly every call is a form POST with
 * a single "body" field carrying the whole request as one string; getAllCity and getBill are GETs
 * without parameters, and uploadPic sends a multipart image. With the RxJava call adapter, each
 * subscription to a returned Observable runs its own request, so subscribing twice sends it twice.
 */
package cn.rensatix.personal.api;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.base.model.User;
import cn.rensatix.personal.model.BillDetail;
import cn.rensatix.personal.model.BillInfo;
import cn.rensatix.personal.model.CityModel;
import cn.rensatix.personal.model.OrderCountInfo;
import cn.rensatix.personal.model.OrderListInfo;
import cn.rensatix.personal.model.ProductDetail;
import cn.rensatix.personal.model.ProductInfo;
import cn.rensatix.personal.model.Project;
import cn.rensatix.personal.model.ProjectDetail;
import cn.rensatix.personal.model.Store;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PersonalApi {

    /**
     * Retrofit URL-encodes the body string as the form value; its contents are left entirely to
     * the caller. A successful reply carries a User.
     */
    @FormUrlEncoded
    @POST("tower/index/login")
    Observable<BaseResult<User>> login(@Field("body") String body);

    /**
     * Takes no arguments and returns the full city list in one response.
     */
    @GET("tower/area/getAllCity")
    Observable<BaseResult<List<CityModel>>> getAllCity();

    @FormUrlEncoded
    @POST("tower/address/list")
    Observable<BaseResult<List<AddressInfo>>> listAddress(@Field("body") String body);

    /**
     * Actions such as cancel, receipt, delete and edit return BaseResult<String> rather than a
     * model, so callers read the outcome from the wrapper.
     */
    @FormUrlEncoded
    @POST("tower/order/cancel")
    Observable<BaseResult<String>> cancelOrder(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/order/receipt")
    Observable<BaseResult<String>> receiptOrder(@Field("body") String body);

    /**
     * Returns a list of BillDetail entries, while getBill below returns a single BillInfo summary.
     */
    @FormUrlEncoded
    @POST("tower/userBill/billDetail")
    Observable<BaseResult<List<BillDetail>>> getBillDetail(@Field("body") String body);

    /**
     * Returns one OrderCountInfo object of counts rather than a list.
     */
    @FormUrlEncoded
    @POST("tower/orderInfo/stats")
    Observable<BaseResult<OrderCountInfo>> getOrderStats(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/userPm/detail")
    Observable<BaseResult<ProjectDetail>> getProjectDetail(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/orderInfo/list")
    Observable<BaseResult<List<OrderListInfo>>> listOrders(@Field("body") String body);

    /**
     * The order detail comes back typed as ProductDetail, not as an order model.
     */
    @FormUrlEncoded
    @POST("tower/orderInfo/detail")
    Observable<BaseResult<ProductDetail>> getOrderDetail(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/favorites/item/list")
    Observable<BaseResult<List<ProductInfo>>> listFavorites(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/userPm/list")
    Observable<BaseResult<List<Project>>> listProjects(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/order/delete")
    Observable<BaseResult<String>> deleteOrder(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/favorites/store/list")
    Observable<BaseResult<List<Store>>> listFavoriteStores(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/address/del")
    Observable<BaseResult<String>> deleteAddress(@Field("body") String body);

    /**
     * Registration returns only a string result; the User model comes back from login alone.
     */
    @FormUrlEncoded
    @POST("tower/index/register")
    Observable<BaseResult<String>> register(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/user/changePhone")
    Observable<BaseResult<String>> changePhone(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/address/edit")
    Observable<BaseResult<String>> editAddress(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/user/updatePwd")
    Observable<BaseResult<String>> updatePassword(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/user/forgetPwd")
    Observable<BaseResult<String>> forgetPassword(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/user/edit")
    Observable<BaseResult<String>> editUser(@Field("body") String body);

    /**
     * GET with no parameters, so whatever selects the bill is not sent by this method.
     */
    @GET("tower/userBill/getBill")
    Observable<BaseResult<BillInfo>> getBill();

    @FormUrlEncoded
    @POST("tower/address/add")
    Observable<BaseResult<String>> addAddress(@Field("body") String body);

    /**
     * sendSms and checkSms take their own body strings; nothing here ties a check to an earlier
     * send.
     */
    @FormUrlEncoded
    @POST("tower/index/send/sms")
    Observable<BaseResult<String>> sendSms(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/favorites/remove")
    Observable<BaseResult<String>> removeFavorite(@Field("body") String body);

    @FormUrlEncoded
    @POST("tower/index/check/sms")
    Observable<BaseResult<String>> checkSms(@Field("body") String body);

    @Multipart
    @POST("tower/oss/upLoadPic")
    Observable<BaseResult<String>> uploadPic(@Part MultipartBody.Part image);

}
