/*
 * Abstract presenter base for order search, typed to an Object view.
 */
package cn.rensatix.personal.module.detail.search;

import cn.rensatix.base.BasePresenter;

public abstract class BaseOrderSearchPresenter extends BasePresenter<Object> {
}
