/*
 * Abstract presenter base bound to UpdatePhoneView for the phone change flow.
 */
package cn.rensatix.personal.module.personal.phone;

import cn.rensatix.base.BasePresenter;

public abstract class UpdatePhoneBasePresenter extends BasePresenter<UpdatePhoneView> {
}
