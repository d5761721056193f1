/*
 * Callbacks the goods presenter invokes on the screen after a detail load or a favor change.
 */
package cn.rensatix.home.module.goods;

import cn.rensatix.base.IBaseView;
import cn.rensatix.home.model.GoodsInfo;

public interface GoodsView extends IBaseView {

    void showGoodsInfo(GoodsInfo goodsInfo);

    void onFavorSuccess(String favorId);

    void onCancelFavorSuccess();
}
