/*
 * Thin model over the HomeApi service: each method returns the service's Observable unchanged,
 * serializing any paging or city parameters to JSON with the inherited toJson first. Nothing runs
 * until HomePresenterImpl wraps the Observable in an HttpRequest and executes it.
 */
package cn.rensatix.home.module.home;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.home.api.HomeApi;
import cn.rensatix.home.model.AdInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.MarketInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeModel extends BaseApi<HomeApi> {

    @Override
    protected Class<HomeApi> getServiceClass() {
        return HomeApi.class;
    }

    /**
     * 获取首页的商品信息
     * @param params 分页参数
     */
    public Observable<BaseResult<List<HomeGoodsInfo>>> fetchGoods(Map<?, ?> params) {
        return service.getRecommendGoods(toJson(params));
    }

    /**
     * 加载广告内容
     */
    public Observable<BaseResult<List<AdInfo>>> fetchAds() {
        return service.getHomeAds();
    }

    /**
     * 查询数据关联的市场
     */
    public Observable<BaseResult<List<MarketInfo>>> fetchMarkets(Map<?, ?> params) {
        return service.getMarketList(toJson(params));
    }


}
