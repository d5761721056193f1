/*
 * Runs the cart screen's three requests (change quantity, list, delete) through CartHomeModel
 * wrapped in HttpRequest. Each callback passes its Disposable to addDisposable. Quantity changes
 * and deletions show a window loading indicator and ask the view to reload on success. Listing
 * hands the data to showCartList and stops the swipe spinner. userId falls back to an empty string
 * when no user is stored.
 */
package cn.rensatix.cart.module.home;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.cart.module.model.CartInfoModel;
import cn.rensatix.cart.module.model.ChangeCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartHomePresenter extends AbstractCartHomePresenter {

    /**
     * One model instance is shared by all requests from this presenter.
     */
    private CartHomeModel cartModel = new CartHomeModel();

    void updateCount(ChangeCount changeCount){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");
        // cartId and num are sent as strings.
        params.put("cartId", changeCount.getCartId() + "");
        params.put("num", changeCount.getNum() + "");
        HttpRequest request = HttpRequest.create(cartModel.changeCount(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable subscription) {
                CartHomePresenter.this.addDisposable(subscription);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                getView().reloadCart();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                getView().showToast(errorMessage);
            }
        });
    }
    /**
     * 显示购物车
     */
    void loadCartList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");
        // No loading callback is set here; the swipe spinner started by the fragment acts as the
        // indicator.
        HttpRequest.create(cartModel.listCart(params)).execute(new BaseResultCallback<List<CartInfoModel>>() {
            @Override
            public void onSubscribe(Disposable subscription) {
                CartHomePresenter.this.addDisposable(subscription);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is stopped after every finished load, including a successful one.
                getView().stopRefreshing();
            }

            @Override
            public void onSuccess(List<CartInfoModel> data) {
                getView().showCartList(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                getView().showToast(errorMessage);
                // The failure path also stops the spinner, so it ends whichever of the two
                // callbacks runs.
                getView().stopRefreshing();
            }
        });
    }

    /**
     * 删除购物车
     */
    void deleteCarts(ArrayList<Long> cartIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");
        // cartIds is added only when non-empty. The fragment already skips the call when nothing
        // is selected.
        if (cartIds != null && cartIds.size() > 0) {
            params.put("cartIds", cartIds);
        }
        HttpRequest request = HttpRequest.create(cartModel.removeCarts(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable subscription) {
                CartHomePresenter.this.addDisposable(subscription);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                getView().reloadCart();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                getView().showToast(errorMessage);
            }
        });
    }

}
