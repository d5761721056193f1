package cn.rensatix.home.module.pay.result;

import cn.rensatix.base.IBaseView;

/**
 * 功能描述:支付结果
 */
public interface PayResultView extends IBaseView {

    /**
     * 展示支付结果
     * @param payStatus 支付状态 1支付成功
     */
    void showPayStatus(int payStatus);
}
