/*
 * Binds the register presenters to the RegisterView contract.
 */
package cn.rensatix.personal.module.register;

import cn.rensatix.base.BasePresenter;

public abstract class BaseRegisterPresenter extends BasePresenter<RegisterView> {
}
