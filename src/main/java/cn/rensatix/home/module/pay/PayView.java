/*
 * View callback that receives the payment string used to launch payment.
 */
package cn.rensatix.home.module.pay;

import cn.rensatix.base.IBaseView;

public interface PayView extends IBaseView {
    void launchPayment(String payInfo);
}
