/*
 * Turns login-screen actions into HTTP requests. Each method builds a parameter map, gets an
 * Observable from LoginModel, wraps it in an HttpRequest with a window loading indicator tied to
 * the view, and executes it with a callback that reports back through LoginView. Each subscription
 * is handed to addDisposable on the base presenter.
 */
package cn.rensatix.personal.module.login;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.PhoneInfo;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginBasePresenter {
    private LoginModel model = new LoginModel();

    void sendSmsCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsType", "1");
        HttpRequest request = HttpRequest.create(model.sendSmsCode(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // The returned string goes to the view, which starts the 60-second resend
                // countdown.
                getView().startCountdown(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The base failure handling runs first, and then the server's message is shown as
                // a toast.
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }

    /**
     * phone is final because the success callback saves it after the request completes.
     */
    void login(String loginType, final String phone, String password, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("phone", phone);
        params.put("pwd", password);
        params.put("smsCode", smsCode);

        HttpRequest request = HttpRequest.create(model.login(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<User>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                LoginPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(User user) {
                // A null user ends here without any view callback, so the login screen stays open
                // with no message.
                if (user != null) {
                    //保存用户信息
                    UserManager.saveUser(user);
                    //保存手机号
                    PhoneInfo.savePhone(phone);
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                getView().showToast(errorMsg);
            }
        });
    }
}
