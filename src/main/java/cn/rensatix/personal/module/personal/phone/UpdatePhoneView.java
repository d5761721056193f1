/*
 * Callbacks that UpdatePhonePresenter invokes on the fragment when each phone change request
 * succeeds.
 */
package cn.rensatix.personal.module.personal.phone;

import cn.rensatix.base.IBaseView;

public interface UpdatePhoneView extends IBaseView {
    void onCodeSent(int type);
    void onLoginExpired();
    void onOldPhoneVerified();
}
