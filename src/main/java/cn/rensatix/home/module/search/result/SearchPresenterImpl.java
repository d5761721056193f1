/*
 * Turns filter arguments into request parameter maps, sends them through SearchModel and
 * HttpRequest, and hands the results to the attached SearchResultView. The goods and store
 * searches add the device location and city code when available and attach a loading callback only
 * when asked. Each registers its request's disposable with the presenter. On failure, both report
 * a null list to the view with the same isLoadMore flag. Category loading maps the response into
 * sections before delivering it.
 */
package cn.rensatix.home.module.search.result;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;
import cn.rensatix.home.model.mapping.BrandSectionMapperFactory;
import cn.rensatix.home.model.section.Section;
import cn.rensatix.home.module.search.SearchModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenterImpl extends SearchPresenter {

    /**
     * Created once per presenter and shared by all three requests.
     */
    private SearchModel searchModel;

    public SearchPresenterImpl() {
        searchModel = new SearchModel();
    }

    @Override
    public void searchGoods(String keyword, int pageNum, int pageSize, int sortField, int sortType,
                            int minPrice, int maxPrice, String categoryId, List<String> brands,
                            List<String> marketIds, String storeId, final boolean isLoadMore,
                            boolean showLoading) {

        // Keys are the request field names. Null values, such as a missing storeId, are still put
        // into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);
        // The numeric sort option is turned into a field name by getSortField.
        params.put("sortField", getSortField(sortField));
        params.put("sortType", sortType);
        // -1 means no bound, so the key is left out. Any other price is sent multiplied by 100;
        // for example, 50 becomes 5000.
        if (minPrice != -1) {
            params.put("min", minPrice * 100);
        }
        if (maxPrice != -1) {
            params.put("max", maxPrice * 100);
        }
        params.put("categoryId", categoryId);
        params.put("brand", brands);
        params.put("marketIds", marketIds);
        params.put("storeId", storeId);

        // A view must be attached here, since its context is used to look up the location.
        LocationInfo location = LocationManager.getInstance().getLocation(getView().getContext());
        CityInfo cityInfo = LocationManager.getInstance().getCityInfo();
        // Latitude, longitude and city code are each optional and are added only when known.
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        if (cityInfo != null) {
            params.put("cityCode", cityInfo.getCityCode());
        }

        HttpRequest request = HttpRequest.create(searchModel.searchGoods(params));
        request.setLoadingCallback(showLoading ? LoadingCallbacks.createLoadingCallback(getView()) : null);
        request.execute(new BaseResultCallback<List<HomeGoodsInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the disposable through addDisposable ties the request's lifetime to
                // the presenter's other subscriptions.
                SearchPresenterImpl.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(List<HomeGoodsInfo> result) {
                getView().showGoods(result, isLoadMore);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                // The view receives null rather than an empty list and must handle it.
                getView().showGoods(null, isLoadMore);
            }
        });
    }

    @Override
    public void searchStores(String keyword, int pageNum, int pageSize, int sortField, int sortType,
                             String categoryId, List<String> brands, List<String> marketIds,
                             final boolean isLoadMore, boolean showLoading) {

        // Same parameters as searchGoods, except that price bounds and storeId are not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);
        params.put("sortField", getSortField(sortField));
        params.put("sortType", sortType);
        params.put("categoryId", categoryId);
        params.put("brand", brands);
        params.put("marketIds", marketIds);

        LocationInfo location = LocationManager.getInstance().getLocation(getView().getContext());
        CityInfo cityInfo = LocationManager.getInstance().getCityInfo();
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        if (cityInfo != null) {
            params.put("cityCode", cityInfo.getCityCode());
        }

        HttpRequest request = HttpRequest.create(searchModel.searchStores(params));
        request.setLoadingCallback(showLoading ? LoadingCallbacks.createLoadingCallback(getView()) : null);
        request.execute(new BaseResultCallback<List<SearchStoreInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                SearchPresenterImpl.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(List<SearchStoreInfo> result) {
                getView().showStores(result, isLoadMore);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                getView().showStores(null, isLoadMore);
            }
        });
    }

    @Override
    public void loadCategories(String keyword, String searchType, boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        HttpRequest request = HttpRequest.create(searchModel.searchBrands(params));
        // The request is tagged with this presenter instead of registering a disposable, as the
        // other two methods do.
        request.setTag(this);
        // The mapper from BrandSectionMapperFactory turns the response into a list of Section
        // before it reaches the callback. Only onSuccess is overridden here, so the view is called
        // only on success.
        request.convert(BrandSectionMapperFactory.create())
                .execute(new BaseResultCallback<List<Section>>() {
                    @Override
                    public void onSuccess(List<Section> result) {
                        getView().showCategories(result);
                    }
                });
    }

    /**
     * Options 1 to 3 and any unknown value map to the empty string; only 4 maps to "showPrice".
     */
    private String getSortField(int sort) {
        switch (sort) {
            case 1:
            case 2:
            case 3:
                return "";
            case 4: // 价格排序
                return "showPrice";
            default:
                return "";
        }
    }
}
