/*
 * Callbacks from the order-filling presenter to its fragment, one for each kind of request result.
 */
package cn.rensatix.home.module.placeorder;

import cn.rensatix.base.IBaseView;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.home.model.ConfirmOrderInfo;
import cn.rensatix.home.model.ProjectInfo;

import java.util.List;

/**
 * 功能描述:填写订单
 */

public interface PlaceOrderView extends IBaseView {

    void showConfirmOrders(List<ConfirmOrderInfo> orderInfos);

    /**
     * Receives the values parsed from the submit response, to pass on to the pay page.
     */
    void navigateToPay(String combineNo, String payPrice, long timeOutTs, long curTs);

    void showProjects(List<ProjectInfo> projectInfos);

    void showDefaultAddress(AddressInfo addressInfo);
}
