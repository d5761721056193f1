/*
 * Loads the bill summary for BillFragment. loadBill wraps BillModel's Observable in an HttpRequest
 * with a loading callback built from the view. It then sends a success to showBill and a failure
 * to a toast of the server message.
 */
package cn.rensatix.personal.module.bill;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.BillInfo;

import java.util.HashMap;
import java.util.Map;

public class BillPresenterImpl extends BillPresenter{
    private BillModel model = new BillModel();

    void loadBill() {
        Map<String, Object> params = new HashMap<>();
        HttpRequest request = HttpRequest.create(model.requestBill(params));
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<BillInfo>() {

            @Override
            public void onSubscribe(Disposable subscription) {
                // Handed to addDisposable so this request is tracked with the presenter's other
                // subscriptions.
                BillPresenterImpl.this.addDisposable(subscription);
            }

            @Override
            public void onSuccess(BillInfo response) {
                getView().showBill(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The base callback handles the failure first; the view then shows msg as a toast.
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
