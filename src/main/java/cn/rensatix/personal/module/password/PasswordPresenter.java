/*
 * Builds the request parameters for the three reset steps and wraps the model's observables in
 * HttpRequest with a window loading indicator tied to the view. Each callback routes its outcome
 * the same way: success moves the view to its next stage, failure runs the base handling and then
 * shows the server message as a toast, and errors go to the presenter's handleError. The calls are
 * independent; their order comes from the fragment, which enables each step only after the
 * previous one succeeds.
 */
package cn.rensatix.personal.module.password;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class PasswordPresenter extends PasswordBasePresenter {

    private PasswordModel model;

    public PasswordPresenter() {
        model = new PasswordModel();
    }

    void sendSmsCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Kept identical to the smsType sent by verifySmsCode.
        params.put("smsType", "3");
        HttpRequest request = HttpRequest.create(model.sendSmsCode(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                PasswordPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String smsCode) {
                // The returned string goes to the view, which locks the send button and starts the
                // countdown.
                getView().startCountdown(smsCode);
            }

            @Override
            public void onFailure(int code, String message) {
                // Base failure handling runs first, then the message is shown to the user.
                super.onFailure(code, message);
                getView().showToast(message);
            }
        });

    }

    void verifySmsCode(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        params.put("smsType", "3");
        HttpRequest request = HttpRequest.create(model.verifySmsCode(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                PasswordPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String data) {
                // Response data is ignored; any success switches the view to the set-password
                // layout.
                getView().showSetPasswordView();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }
        });
    }

    void resetPassword(String phone, String newPassword, String newPasswordConfirm) {
        Map<String, String> params = new HashMap<>();
        // Both entries are sent as pwd1 and pwd2, although the fragment has already checked that
        // they match.
        params.put("pwd1", newPassword);
        params.put("pwd2", newPasswordConfirm);
        params.put("phone", phone);
        HttpRequest request = HttpRequest.create(model.resetPassword(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onError(ApiError error) {
                PasswordPresenter.this.handleError(error);
            }

            @Override
            public void onSuccess(String data) {
                // The view shows a toast and finishes the activity.
                getView().onResetSucceeded();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }
        });
    }

}
