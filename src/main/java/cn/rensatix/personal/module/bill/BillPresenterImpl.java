package cn.rensatix.personal.module.bill;

import b.a.a.d_2;
import b.a.a.f_2;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.BillInfo;

import java.util.HashMap;
import java.util.Map;

public class BillPresenterImpl extends BillPresenter{
    private BillModel model = new BillModel();

    void loadBill() {
        Map<String, Object> params = new HashMap<>();
        // The map stays empty, and requestBill ignores it in any case.
        f_2 request = f_2.a(model.requestBill(params));
        // A loading callback bound to the view covers this request.
        request.a(LoadingCallbacks.createLoadingCallback(getView()));
        request.a(new BaseResultCallback<BillInfo>() {

            @Override
            public void onSubscribe(d_2 subscription) {
                BillPresenterImpl.this.addSubscription(subscription);
            }

            @Override
            public void onSuccess(BillInfo response) {
                getView().showBill(response);
            }

            @Override
            public void onFail(int code, String msg) {
                // super.onFail runs first, then the message is shown as a toast. The bill fields
                // keep their previous text.
                super.onFail(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
