/*
 * Abstract presenter base bound to CartHomeView, adding nothing to BasePresenter.
 */
package cn.rensatix.cart.module.home;

import cn.rensatix.base.BasePresenter;

public abstract class AbstractCartHomePresenter extends BasePresenter<CartHomeView> {
}
