package cn.rensatix.home.module.goods;

import b.a.a.f_2;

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
        // Logged-out users send an empty userId instead of omitting the key.
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");

        f_2 request = f_2.a(goodsModel.getGoodsDetail(params));
        request.a(this);
        request.a(LoadingCallbacks.createLoadingCallback(getView()));
        request.a(new BaseResultCallback<GoodsInfo>() {
            @Override public void onSuccess(GoodsInfo goodsInfo) {
                getView().showGoodsInfo(goodsInfo);
            }

            @Override public void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure the page shows an empty view with the message.
                getView().showEmptyView(msg);
            }
        });
    }

    @Override public void addFavor(String storeId, String spuId) {
        // Unlike loadGoodsDetail, this sends no userId.
        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("spuId", spuId);
        f_2 request = f_2.a(goodsModel.addFavor(params));
        request.a(this);
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override public void onSuccess(String result) {
                // The result is a JSON object string. fastjson's getString yields null if
                // "favorId" is absent.
                JSONObject jsonObject = JSON.parseObject(result);
                String favorId = jsonObject.getString("favorId");
                getView().onFavorSuccess(favorId);
            }

            // Errors only toast, and the favor state is left unchanged.
            @Override public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().showToast(msg);
            }
        });
    }

    @Override public void cancelFavor(String favorId) {
        Map<String, Object> params = new HashMap<>();
        // favoritesId is sent as an array even for a single id.
        params.put("favoritesId", new String[] {favorId});
        params.put("favorType", 2);
        f_2 request = f_2.a(goodsModel.cancelFavor(params));
        request.a(this);
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override public void onSuccess(String s) {
                getView().onCancelFavorSuccess();
            }

            @Override public void onError(int code, String msg) {
                super.onError(code, msg);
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

        f_2 request = f_2.a(goodsModel.addToCart(params));
        request.a(this);
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            // Success only toasts; nothing on screen changes.
            @Override public void onSuccess(String result) {
                getView().showToast("添加成功");
            }

            @Override public void onError(int code, String msg) {
                super.onError(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
