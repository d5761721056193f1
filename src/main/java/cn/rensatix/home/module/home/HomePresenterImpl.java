/*
 * Presenter that turns the home screen's load requests into HTTP calls through HomeModel and
 * routes the results back to the view. Every request is tagged with this presenter. When a goods
 * or ad load fails, the view is still called with null so the screen can end its refresh or
 * load-more state. Market results go to MarketHolder instead of the view.
 */
package cn.rensatix.home.module.home;

import net.http.request.HttpRequest;

import cn.rensatix.base.BaseResult;
import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.home.model.AdInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.MarketInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页presenter
 */
public class HomePresenterImpl extends HomePresenter {
    private HomeModel model = new HomeModel();

    @Override
    public void loadGoods(int pageNo, int pageSize, boolean isLoadMore, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpRequest<BaseResult<List<HomeGoodsInfo>>> request = HttpRequest.create(model.fetchGoods(params));
        request.setTag(this);
        // The loading indicator is attached only when showLoading is set; otherwise a null
        // callback is passed.
        request.setLoadingCallback(showLoading ? LoadingCallbacks.createLoadingCallback(getView()) : null);
        request.execute(new BaseResultCallback<List<HomeGoodsInfo>>() {
            @Override
            public void onSuccess(List<HomeGoodsInfo> data) {
                // isLoadMore is passed through unchanged so the view knows whether to append or
                // replace the goods.
                getView().showGoods(data, isLoadMore);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // After the base failure handling, the goods list is passed as null, which the
                // view treats as an empty page.
                getView().showGoods(null, isLoadMore);
            }
        });
    }

    @Override
    public void loadAds() {
        HttpRequest<BaseResult<List<AdInfo>>> request = HttpRequest.create(model.fetchAds());
        request.setTag(this);
        request.execute(new BaseResultCallback<List<AdInfo>>() {
            @Override
            public void onSuccess(List<AdInfo> data) {
                getView().showAds(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showAds(null);
            }
        });
    }

    @Override
    public void loadMarkets(String cityCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", cityCode);
        HttpRequest<BaseResult<List<MarketInfo>>> request = HttpRequest.create(model.fetchMarkets(params));
        request.setTag(this);
        // Only success is overridden, so a failed market load leaves MarketHolder untouched and is
        // handled by BaseResultCallback's default behavior.
        request.execute(new BaseResultCallback<List<MarketInfo>>() {
            @Override
            public void onSuccess(List<MarketInfo> data) {
                MarketHolder.setMarkets(data);
            }
        });
    }
}
