/*
 * Callbacks StorePresenter makes into its view; StoreFragment implements them.
 */
package cn.rensatix.personal.module.collection.store;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.Store;

import java.util.List;

public interface StoreView extends IBaseView {
    void onStoresLoaded(List<Store> stores, boolean loadMore);
    void onCancelSuccess(List<Long> favorIds);
    void hideLoading();
}
