/*
 * Drives the three phone change requests. Each builds a parameter map, wraps the model's
 * Observable in an HttpRequest with a window loading callback for the current view, and executes
 * it. Success calls the matching UpdatePhoneView method; failure runs the base callback, then
 * toasts the server message.
 */
package cn.rensatix.personal.module.personal.phone;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhonePresenter extends UpdatePhoneBasePresenter {
    private UpdatePhoneModel model = new UpdatePhoneModel();

    /**
     * type is not sent to the server; the callback captures it and hands it back through
     * onCodeSent so the fragment knows which button to count down. Both buttons send smsType 4.
     */
    void sendCode(String phone, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsType", "4");
        HttpRequest request = HttpRequest.create(model.sendSmsCode(map));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().onCodeSent(type);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the subscription to the base presenter's addDisposable, as each request
                // here does.
                UpdatePhonePresenter.this.addDisposable(disposable);
            }
        });
    }

    /**
     * Checks the code against the stored phone with the same smsType as sendCode; the fragment has
     * already checked both values are non-empty.
     */
    void verifyOldPhone(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", code);
        map.put("smsType", "4");
        HttpRequest request = HttpRequest.create(model.verifyOldPhone(map));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                getView().onOldPhoneVerified();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                UpdatePhonePresenter.this.addDisposable(disposable);
            }
        });
    }

    /**
     * Binds the new number to the current user; the map holds Object values so getId's result goes
     * in unchanged.
     */
    void bindNewPhone(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", code);
        // With no stored user, userId is sent as an empty string rather than left out.
        map.put("userId", UserManager.getUser()!=null?UserManager.getUser().getId():"");
        HttpRequest request = HttpRequest.create(model.bindNewPhone(map));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A successful bind ends the session: the view clears the stored user and closes
                // the page.
                getView().onLoginExpired();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                UpdatePhonePresenter.this.addDisposable(disposable);
            }
        });
    }
}
