/*
 * Defines the callbacks the search presenter uses to push results into the screen: goods and store
 * lists with a load-more flag, and filter sections. After a failed goods or store search,
 * SearchPresenterImpl passes a null list.
 */
package cn.rensatix.home.module.search.result;

import cn.rensatix.base.IBaseView;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;
import cn.rensatix.home.model.section.Section;

import java.util.List;

public interface SearchResultView extends IBaseView {

    /**
     * 显示商品列表
     */
    void showGoods(List<HomeGoodsInfo> goods, boolean isLoadMore);

    /**
     * 显示门店列表
     */
    void showStores(List<SearchStoreInfo> stores, boolean isLoadMore);

    /**
     * 显示筛选分组
     */
    void showCategories(List<Section> sections);
}
