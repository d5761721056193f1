/*
 * Runs the three shop requests through HttpRequest, each built from a ShopModel Observable and a
 * HashMap of parameters, tagged with this presenter and reporting to the attached ShopView.
 * Loading the shop shows a page-level indicator only when asked to, while adding or cancelling a
 * favourite always shows a window indicator. On failure the base callback runs first, then the
 * message is shown: as an empty page for loading, as a toast for favourites.
 */
package cn.rensatix.home.module.shop;

import net.http.request.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.model.ShopInfo;

import java.util.HashMap;
import java.util.Map;

public class ShopPresenterImpl extends ShopPresenter {

    private ShopModel shopModel = new ShopModel();

    //查询店铺详情
    @Override public void loadShopInfo(String storeId, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpRequest request = HttpRequest.create(shopModel.queryShopInfo(params));
        request.setTag(this);
        // A null callback means the request runs with no visible indicator, which ShopFragment
        // uses for every reload after the first.
        request.setLoadingCallback(showLoading ? LoadingCallbacks.createLoadingCallback(getView()) : null);
        request.execute(new BaseResultCallback<ShopInfo>() {
            @Override public void onSuccess(ShopInfo shopInfo) {
                getView().showShopInfo(shopInfo);
            }

            @Override public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // A failed load replaces the page with an empty view that shows the server
                // message.
                getView().showEmptyView(errorMsg);
            }
        });
    }

    //取消收藏
    @Override public void cancelFavor(String favoriteId) {
        Map<String, Object> params = new HashMap<>();
        // The id is wrapped in a one-element array under favoritesId, and favorType 1 is sent with
        // it.
        params.put("favoritesId", new String[]{favoriteId});
        params.put("favorType", 1);
        HttpRequest request = HttpRequest.create(shopModel.cancelFavorite(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override public void onSuccess(String data) {
                getView().onCancelFavor();
            }

            @Override public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

    //添加收藏
    @Override public void addFavor(String storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpRequest request = HttpRequest.create(shopModel.addFavorite(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override public void onSuccess(String data) {
                // The success data is a JSON string. Its favorId field is what cancelFavor needs
                // later to remove this favourite.
                JSONObject object = JSON.parseObject(data);
                getView().onFavorSuccess(object.getString("favorId"));
            }

            @Override public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }
}
