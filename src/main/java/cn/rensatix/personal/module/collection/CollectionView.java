/*
 * Callbacks the collection presenter uses to deliver a product page, confirm cancelled favorite
 * ids and stop refresh indicators.
 */
package cn.rensatix.personal.module.collection;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.ProductInfo;

import java.util.List;

public interface CollectionView extends IBaseView {

    void showProducts(List<ProductInfo> products, boolean loadMore);

    void onCancelSuccess(List<Long> ids);

    void finishRefreshing();
}
