/*
 * Runs the two favorites requests for CollectionView: loading a page of favorite products and
 * cancelling favorites by id. Each request registers its disposable with the presenter and reports
 * back through the view, with results as callbacks, errors as toasts, and for page loads a
 * finishRefreshing call once the request ends.
 */
package cn.rensatix.personal.module.collection;

import io.reactivex.disposables.Disposable;
import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.ProductInfo;

import java.util.HashMap;
import java.util.List;

public class CollectionPresenter extends CollectionBasePresenter {

    private CollectionModel model = new CollectionModel();

    void loadProducts(int page, boolean loadMore, boolean loadingAnim) {
        HashMap<String, Object> params = new HashMap<>();
        // Page size 20 matches the fragment's check, which treats a shorter page as the last one.
        params.put("pageSize", 20);
        params.put("pageNo", page);
        HttpRequest request = HttpRequest.create(model.queryFavorites(params));
        // Only the first load passes true and gets a loading callback tied to the view.
        if (loadingAnim) {
            request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        }
        request.execute(new BaseResultCallback<List<ProductInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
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
                // Runs after success or failure, so the refresh and load-more indicators stop
                // either way.
                super.onFinish();
                getView().finishRefreshing();
            }
        });
    }

    void cancelFavorites(List<Long> favoritesId) {
        HashMap<String, Object> params = new HashMap<>();
        // favorType is sent as 2 alongside the id list; a window loading callback is always shown
        // for a cancel.
        params.put("favoritesId", favoritesId);
        params.put("favorType", 2);
        HttpRequest request = HttpRequest.create(model.cancelFavorites(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                CollectionPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onSuccess(String result) {
                // Passes back the ids that were sent; the fragment reacts by reloading from page
                // 1.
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
