/*
 * Presenter contract for the payment screen: submitPay starts payment for the given order.
 */
package cn.rensatix.home.module.pay;

import cn.rensatix.base.BasePresenter;

public abstract class PayPresenter extends BasePresenter<PayView> {
    public abstract void submitPay(String payPrice, int channel, String combineNo, String orderNo);
}
