/*
 * Callbacks the register presenter invokes after each request succeeds.
 */
package cn.rensatix.personal.module.register;

import cn.rensatix.base.IBaseView;

public interface RegisterView extends IBaseView {

    void showCodeSent(String code);

    void onRegisterSuccess();
}
