/*
 * Callbacks the presenter uses to move the reset screen through sending, verifying and resetting.
 */
package cn.rensatix.personal.module.password;

import cn.rensatix.base.IBaseView;

public interface PasswordView extends IBaseView {
    void startCountdown(String smsCode);

    void showSetPasswordView();

    void onResetSucceeded();
}
