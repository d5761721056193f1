/*
 * Presenter callbacks: shop info loaded, favourite added with its id, favourite cancelled.
 */
package cn.rensatix.home.module.shop;

import cn.rensatix.base.IBaseView;
import cn.rensatix.home.model.ShopInfo;

public interface ShopView extends IBaseView {

    void showShopInfo(ShopInfo shopInfo);

    void onFavorSuccess(String favorId);

    void onCancelFavor();
}
