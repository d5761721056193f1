/*
 * Abstract presenter base that ties the password screens to PasswordView.
 */
package cn.rensatix.personal.module.password;

import cn.rensatix.base.BasePresenter;

public abstract class PasswordBasePresenter extends BasePresenter<PasswordView> {

}
