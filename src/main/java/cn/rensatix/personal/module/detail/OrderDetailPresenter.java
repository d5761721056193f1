package cn.rensatix.personal.module.detail;

import b.a.a.d_2;
import b.a.a.f_2;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderDetailPresenter extends DetailPresenter {
    private DetailModel model = new DetailModel();

    void loadOrderDetail(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        f_2 request = f_2.a(model.getOrderDetail(params));
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<ProductDetail>() {
            @Override
            public void onError(d_2 error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(ProductDetail result) {
                getView().showDetail(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void cancelOrder(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        f_2 request = f_2.a(model.cancelOrder(params));
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onError(d_2 error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
                getView().onCancelSuccess(orderNo);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void deleteOrder(String orderNos) {
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();
        list.add(orderNos);
        params.put("orderNos", list);
        f_2 request = f_2.a(model.deleteOrder(params));
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onError(d_2 error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
                getView().onDeleteSuccess(orderNos);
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
        f_2 request = f_2.a(model.confirmReceipt(params));
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onError(d_2 error) {
                OrderDetailPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String result) {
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
