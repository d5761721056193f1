/*
 * Turns goods-screen actions into requests: it builds a param map, wraps the GoodsModel Observable
 * in an HttpRequest tagged with this presenter, and routes the outcome to GoodsView. The detail
 * load uses a page loading callback and shows an empty view on failure. The favor and cart actions
 * use a window loading callback and toast any failure.
 */
package cn.rensatix.home.module.goods;

import net.http.request.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.model.GoodsInfo;

import java.util.HashMap;
import java.util.Map;

public class GoodsPresenterImpl extends GoodsPresenter {

    private GoodsModel goodsModel;

    public GoodsPresenterImpl() {
        goodsModel = new GoodsModel();
    }

    @Override public void loadGoodsDetail(String spuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("spuId", spuId);
        // When nobody is logged in, the userId key is still sent, with an empty string.
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");

        HttpRequest request = HttpRequest.create(goodsModel.getGoodsDetail(params));
        request.setTag(this);
        // Only this request uses the page-level loading callback; the action requests below use
        // the window variant.
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<GoodsInfo>() {
            @Override public void onSuccess(GoodsInfo goodsInfo) {
                getView().showGoodsInfo(goodsInfo);
            }

            @Override public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failed detail load replaces the page with an empty view showing the message,
                // so showGoodsInfo never runs.
                getView().showEmptyView(msg);
            }
        });
    }

    @Override public void addFavor(String storeId, String spuId) {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("spuId", spuId);
        HttpRequest request = HttpRequest.create(goodsModel.addFavor(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override public void onSuccess(String result) {
                // The result is a JSON string. Its favorId goes to the view, which keeps it for a
                // later cancelFavor.
                JSONObject jsonObject = JSON.parseObject(result);
                String favorId = jsonObject.getString("favorId");
                getView().onFavorSuccess(favorId);
            }

            @Override public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    @Override public void cancelFavor(String favorId) {
        Map<String, Object> params = new HashMap<>();
        // The single id is sent as a one-element array.
        params.put("favoritesId", new String[] {favorId});
        params.put("favorType", 2);
        HttpRequest request = HttpRequest.create(goodsModel.cancelFavor(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override public void onSuccess(String s) {
                getView().onCancelFavorSuccess();
            }

            @Override public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    @Override public void addToCart(String storeId, String spuId, String skuId, int quantity) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("spuId", spuId);
        params.put("skuId", skuId);
        params.put("num", quantity);

        HttpRequest request = HttpRequest.create(goodsModel.addToCart(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override public void onSuccess(String result) {
                // Only a toast is shown on success; no cart state is kept here.
                getView().showToast("添加成功");
            }

            @Override public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
