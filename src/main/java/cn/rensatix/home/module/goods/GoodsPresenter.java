/*
 * Operations the goods screen asks of its presenter. The implementation reports results through
 * GoodsView callbacks.
 */
package cn.rensatix.home.module.goods;

import cn.rensatix.base.BasePresenter;

public abstract class GoodsPresenter extends BasePresenter<GoodsView> {

    public abstract void loadGoodsDetail(String spuId);
    public abstract void addFavor(String storeId, String spuId);
    public abstract void cancelFavor(String favorId);
    public abstract void addToCart(String storeId, String spuId, String skuId, int quantity);
}
