package cn.rensatix.home.module.home;

import cn.rensatix.base.IBaseView;
import cn.rensatix.home.model.AdInfo;
import cn.rensatix.home.model.HomeGoodsInfo;

import java.util.List;

/**
 * 首页View
 */
public interface HomeView extends IBaseView {

    /**
     * 显示商品
     * @param goods 从接口中获取的商品列表
     */
    void showGoods(List<HomeGoodsInfo> goods, boolean isLoadMore);
    /**
     * 显示广告内容
     * @param ads 从接口中获取的广告列表
     */
    void showAds(List<AdInfo> ads);
}
