/*
 * Contract for the order-filling presenter. The fragment starts three loads from initViews and a
 * submit from its submit button, and each answers through PlaceOrderView.
 */
package cn.rensatix.home.module.placeorder;

import cn.rensatix.base.BasePresenter;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.home.model.SubmitOrderInfo;

import java.util.List;

/**
 * 功能描述:填写订单
 */

public abstract class PlaceOrderPresenter extends BasePresenter<PlaceOrderView> {

    public abstract void loadOrderItems(List<OrderApplyParams> orderApplyParamsList);

    /**
     * Expects a SubmitOrderInfo that the fragment has already built from loaded orders and a
     * chosen address.
     */
    public abstract void submitOrder(SubmitOrderInfo submitOrderInfo);

    public abstract void loadProjects();

    public abstract void loadDefaultAddress();
}
