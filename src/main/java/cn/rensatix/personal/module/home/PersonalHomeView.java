/*
 * Callbacks the home presenter drives: stop the refresh spinner and show order counts.
 */
package cn.rensatix.personal.module.home;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.OrderCountInfo;

public interface PersonalHomeView extends IBaseView {
    void stopRefreshing();

    void showOrderCount(OrderCountInfo info);
}
