/*
 * Drives the registration screen through two independent requests, sending an SMS code and then
 * submitting the account. Both requests use the same shape: a parameter map, a window-style
 * loading callback on the view, and a callback that adds its subscription to the presenter. On
 * success the view is notified; on failure the message is toasted after the base handling runs.
 */
package cn.rensatix.personal.module.register;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BaseRegisterPresenter {

    private RegisterModel model;

    public RegisterPresenter() {
        model = new RegisterModel();
    }

    /**
     * The phone number is sent together with a fixed "smsType" value of "2".
     */
    void sendSmsCode(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsType", "2");

        final HttpRequest request = HttpRequest.create(model.requestSmsCode(params));
        // This uses the window loading callback rather than the plain one used by the detail
        // screen.
        request.setLoadingCallback(LoadingCallbacks.<String>createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's result string is passed to the view unchanged as the code value.
                getView().showCodeSent(result);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registered so that the request's lifetime follows the presenter's.
                RegisterPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFailure(int status, String message) {
                super.onFailure(status, message);
                getView().showToast(message);
            }
        });

    }

    /**
     * No field is checked here, so any validation has to happen before this call; all four values
     * go into the request body as given.
     */
    void register(String phone, String name, String smsCode, String pwd) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("name", name);
        params.put("smsCode", smsCode);
        params.put("pwd", pwd);

        final HttpRequest request = HttpRequest.create(model.requestRegister(params));
        request.setLoadingCallback(LoadingCallbacks.<String>createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The result string is ignored; success only triggers the view callback.
                getView().onRegisterSuccess();
            }

            @Override
            public void onFailure(int status, String message) {
                super.onFailure(status, message);
                getView().showToast(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                RegisterPresenter.this.addDisposable(disposable);
            }
        });
    }
}
