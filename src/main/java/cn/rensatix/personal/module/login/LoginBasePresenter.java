/*
 * Abstract base that binds login presenters to the LoginView contract.
 */
package cn.rensatix.personal.module.login;

import cn.rensatix.base.BasePresenter;

public abstract class LoginBasePresenter extends BasePresenter<LoginView> {

}
