/*
 * Callbacks OrderPresenter uses to drive the order list: closing the refresh indicators, showing a
 * page, and applying delete, cancel and receipt results.
 */
package cn.rensatix.personal.module.order;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.OrderListInfo;

import java.util.List;

public interface OrderView extends IBaseView {
    void finishRefreshing();

    void showOrders(List<OrderListInfo> orderInfos, boolean isLoadMore);

    void onOrderDeleted(String orderNo);

    void onOrderCancelled(String orderNo);

    void onOrderReceived(String orderNo);
}
