package cn.rensatix.personal.module.collection;

import b.a.a.d_2;
import b.a.a.f_2;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.ProductInfo;

import java.util.HashMap;
import java.util.List;

public class CollectionPresenter extends CollectionBasePresenter {

    private CollectionModel model = new CollectionModel();

    /**
     * pageSize 20 must match the short-page check in CollectionFragment.showProducts. loadingAnim
     * is true only for the first load from initViews.
     */
    void loadProducts(int page, boolean loadMore, boolean loadingAnim) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 20);
        params.put("pageNo", page);
        f_2 request = f_2.a(model.queryFavorites(params));
        if (loadingAnim) {
            request.a(LoadingCallbacks.createLoadingCallback(getView()));
        }
        request.a(new BaseResultCallback<List<ProductInfo>>() {
            @Override
            public void a(d_2 disposable) {
                // The request is registered with the presenter through addDisposable.
                CollectionPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(List<ProductInfo> result) {
                getView().showProducts(result, loadMore);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The fragment uses finishRefreshing to end its refresh state once the request
                // finishes.
                getView().finishRefreshing();
            }
        });
    }

    /**
     * All ids go in one request. favorType is always 2 for cancels from this presenter. A window
     * loading indicator is always shown.
     */
    void cancelFavorites(List<Long> favoritesId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("favoritesId", favoritesId);
        params.put("favorType", 2);
        f_2 request = f_2.a(model.cancelFavorites(params));
        request.a(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void a(d_2 disposable) {
                CollectionPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                getView().onCancelSuccess(favoritesId);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getView().showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
