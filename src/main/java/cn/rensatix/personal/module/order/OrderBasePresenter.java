/*
 * Abstract base that binds order presenters to the OrderView contract.
 */
package cn.rensatix.personal.module.order;

import cn.rensatix.base.BasePresenter;

public abstract class OrderBasePresenter extends BasePresenter<OrderView> {
}
