package cn.rensatix.personal.module.register;

import b.a.a.d_2;
import b.a.a.f_2;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BaseRegisterPresenter {

    private RegisterModel model;

    public RegisterPresenter() {
        model = new RegisterModel();
    }

    void sendSmsCode(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // smsType is put in as the String "2", not a number. Keep the type if this changes.
        params.put("smsType", "2");

        final f_2 request = f_2.a(model.requestSmsCode(params));
        // Uses the window loading callback, unlike the plain loading callback on the detail page.
        request.a(LoadingCallbacks.<String>createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getView().showCodeSent(result);
            }

            @Override
            public void a(d_2 disposable) {
                // Qualified so the call reaches the presenter's addDisposable, not the callback's.
                RegisterPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFailure(int status, String message) {
                // Base handling runs first, then the message is shown as the server sent it.
                super.onFailure(status, message);
                getView().showToast(message);
            }
        });

    }

    /**
     * Nothing is checked here. Empty or null values go into the request as they are.
     */
    void register(String phone, String name, String smsCode, String pwd) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("name", name);
        params.put("smsCode", smsCode);
        params.put("pwd", pwd);

        final f_2 request = f_2.a(model.requestRegister(params));
        request.a(LoadingCallbacks.<String>createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The result string is dropped, and success reaches the view with no data.
                getView().onRegisterSuccess();
            }

            @Override
            public void onFailure(int status, String message) {
                super.onFailure(status, message);
                getView().showToast(message);
            }

            @Override
            public void a(d_2 disposable) {
                RegisterPresenter.this.addDisposable(disposable);
            }
        });
    }
}
