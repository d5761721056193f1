/*
 * Callbacks the presenter uses to show cart data, request a reload and stop refreshing.
 */
package cn.rensatix.cart.module.home;

import cn.rensatix.base.IBaseView;
import cn.rensatix.cart.module.model.CartInfoModel;

import java.util.List;

public interface CartHomeView extends IBaseView {
    void showCartList(List<CartInfoModel> models);
    void reloadCart();
    void stopRefreshing();
}
