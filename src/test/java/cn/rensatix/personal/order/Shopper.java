package cn.rensatix.personal.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import cn.rensatix.Screens;
import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Test helper: the seeded buyer, logged in and placing orders through the server's own paths, as
 * the place-order screens do.
 */
public final class Shopper extends BaseApi<Shopper.Api> {
    public interface Api {
        @FormUrlEncoded @POST("tower/index/login")
        Observable<BaseResult<User>> login(@Field("body") String body);

        @FormUrlEncoded @POST("tower/order/apply")
        Observable<BaseResult<JSONArray>> apply(@Field("body") String body);

        @FormUrlEncoded @POST("tower/order/confirm/submit")
        Observable<BaseResult<JSONObject>> submit(@Field("body") String body);

        @FormUrlEncoded @POST("tower/orderInfo/detail")
        Observable<BaseResult<JSONObject>> detail(@Field("body") String body);
    }

    @Override
    protected Class<Api> getServiceClass() {
        return Api.class;
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Logs the seeded buyer in (13800000000); its orders, favourites and projects are seeded. */
    public static void login() {
        UserManager.saveUser(new Shopper().service.login(toText(json("loginType", "1", "phone", "13800000000", "pwd", "123456")))
                .blockingFirst().getData());
    }

    private static String toText(JSONObject o) {
        return o.toJSONString();
    }

    /** Places an unpaid order of num sockets (store 2, delivery ￥15, project 701) and gives its number. */
    public static String order(int num) {
        return order(1007, 100701, num);
    }

    /** Places an unpaid order of goods of store 2 for project 701. */
    public static String order(int spuId, int skuId, int num) {
        Api api = new Shopper().service;
        JSONObject goods = json("spuId", spuId, "skuId", skuId, "requireNum", num, "cartId", "");
        JSONArray drafts = api.apply(toText(json("itemList", new JSONArray().fluentAdd(json("storeId", 2, "goodsList", new JSONArray().fluentAdd(goods))))))
                .blockingFirst().getData();
        String orderNo = drafts.getJSONObject(0).getString("orderNo");
        api.submit(toText(json("addressId", 1, "projectId", 701, "orderList", new JSONArray().fluentAdd(json("orderNo", orderNo))))).blockingFirst();
        return orderNo;
    }

    /** The order's status on the server. */
    public static int status(String orderNo) {
        BaseResult<JSONObject> r = new Shopper().service.detail(toText(json("orderNo", orderNo))).blockingFirst();
        return r.getData() == null ? -1 : r.getData().getIntValue("orderStatus");
    }

    /** Presses the confirm button of the dialog on top. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.rensatix.base.R.id.tv_dialog_confirm).performClick();
        Screens.idle();
    }

    /** The page of a pager or stack the user sees now. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && !f.isHidden()) {
                return (T) f;
            }
        }
        return null;
    }
}
