package cn.rensatix.home.module.home;

import cn.rensatix.base.BasePresenter;

/**
 * 首页presenter
 */
public abstract class HomePresenter extends BasePresenter<HomeView> {
    /**
     * 加载推荐商品
     */
    public abstract void loadGoods(int pageNo, int pageSize, boolean isLoadMore, boolean showLoading);


    /**
     * 加载广告数据
     */
    public abstract void loadAds();


    /**
     * 加载数据关联市场的集合
     */
    public abstract void loadMarkets(String cityCode);
}
