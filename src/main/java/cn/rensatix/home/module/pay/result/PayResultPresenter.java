/*
 * Contract of the pay-result presenter: a single query for one trade's status, whose answer goes
 * to PayResultView.
 */
package cn.rensatix.home.module.pay.result;

import cn.rensatix.base.BasePresenter;

/**
 * 功能描述:支付结果
 */
public abstract class PayResultPresenter extends BasePresenter<PayResultView> {

    public abstract void queryPayResult(String outTradeNo, int payMethod);
}
