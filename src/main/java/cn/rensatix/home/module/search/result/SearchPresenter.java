package cn.rensatix.home.module.search.result;

import cn.rensatix.base.BasePresenter;

import java.util.List;

/**
 * 搜索结果presenter
 */
public abstract class SearchPresenter extends BasePresenter<SearchResultView> {

    /**
     * 搜索商品
     */
    public abstract void searchGoods(String keyword, int pageNum, int pageSize, int sortField, int sortType,
                                     int minPrice, int maxPrice, String categoryId, List<String> brands,
                                     List<String> marketIds, String storeId, boolean isLoadMore, boolean showLoading);

    /**
     * 搜索门店
     */
    public abstract void searchStores(String keyword, int pageNum, int pageSize, int sortField, int sortType,
                                      String categoryId, List<String> brands, List<String> marketIds,
                                      boolean isLoadMore, boolean showLoading);

    /**
     * 加载筛选分组
     *
     * @param keyword 关键字
     */
    public abstract void loadCategories(String keyword, String searchType, boolean isLoadMore);
}
