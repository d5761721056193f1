/*
 * Presenter contract for the shop pages: load details, add a favourite by store id, cancel one by
 * favourite id.
 */
package cn.rensatix.home.module.shop;

import cn.rensatix.base.BasePresenter;

public abstract class ShopPresenter extends BasePresenter<ShopView> {

    public abstract void loadShopInfo(String storeId, boolean showLoading);

    public abstract void addFavor(String storeId);

    public abstract void cancelFavor(String favoriteId);

}
