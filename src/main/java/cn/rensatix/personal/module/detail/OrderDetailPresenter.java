/*
 * Turns the detail screen's requests into HTTP calls. Each method packs the order number into a
 * map, gets the matching Observable from DetailModel, wraps it in an HttpRequest with a window
 * loading indicator tied to the view, and executes it with a BaseResultCallback. Errors go to the
 * inherited handleError. Failures run the base handling and then show the server message as a
 * toast. Successes call back into DetailView with the order number the method was given.
 */
package cn.rensatix.personal.module.detail;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailPresenter extends DetailPresenter {
    /**
     * One model per presenter, reused for every request.
     */
    private DetailModel model = new DetailModel();

    void loadOrderDetail(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        // A null orderNo is still put into the map and sent.
        params.put("orderNo", orderNo);
        HttpRequest request = HttpRequest.create(model.getOrderDetail(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<ProductDetail>() {
            @Override
            public void onError(ApiError error) {
                // Qualified so that the presenter's handleError is the one called.
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(ProductDetail result) {
                // The result may be null; showDetail stores it but binds only a non-null detail.
                getView().showDetail(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Runs the callback's default failure handling before showing msg to the user.
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void cancelOrder(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HttpRequest request = HttpRequest.create(model.cancelOrder(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
                // Reports the number the request was made with, not anything taken from the
                // response.
                getView().onCancelSuccess(orderNo);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void deleteOrder(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        // Delete takes a list under "orderNos", unlike the other calls, so the single number is
        // wrapped in a one-element list.
        ArrayList<String> list = new ArrayList<>();
        list.add(orderNo);
        params.put("orderNos", list);
        HttpRequest request = HttpRequest.create(model.deleteOrder(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
                // The view closes the screen on this.
                getView().onDeleteSuccess(orderNo);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void confirmReceipt(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HttpRequest request = HttpRequest.create(model.confirmReceipt(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
                // The view reloads the detail on this, so the confirmed status replaces the old
                // one.
                getView().onConfirmSuccess(orderNo);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
