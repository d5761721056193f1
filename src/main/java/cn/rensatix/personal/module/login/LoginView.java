/*
 * View callbacks the login presenter uses after code sending and login.
 */
package cn.rensatix.personal.module.login;

import cn.rensatix.base.IBaseView;

public interface LoginView extends IBaseView {
    void startCountdown(String smsCode);

    void onLoginSuccess();
}
