/*
 * Builds the list and cancel requests through StoreModel and sends their results back to
 * StoreView. Every request's Disposable is passed to addDisposable. loadStores passes its loadMore
 * flag unchanged to onStoresLoaded, so the view can tell an append from a replace. Failures are
 * shown to the user as a toast with the returned message.
 */
package cn.rensatix.personal.module.collection.store;

import net.http.request.HttpRequest;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.personal.model.Store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePresenter extends BaseStorePresenter {
    private StoreModel model = new StoreModel();

    void loadStores(int page, boolean loadMore, boolean autoLoading) {
        Map<String, Object> params = new HashMap<>();
        // The page size of 20 has to match the 20 in StoreFragment.onStoresLoaded, which uses it
        // to decide when there is no more data.
        params.put("pageSize", 20);
        params.put("pageNo", page);
        HttpRequest request = HttpRequest.create(model.fetchStores(params));
        // The window loading indicator is attached only when autoLoading is true, which means the
        // fragment's first load.
        if (autoLoading) {
            request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        }
        request.execute(new BaseResultCallback<List<Store>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                StorePresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // hideLoading is called from onFinish, so the refresh and load-more indicators
                // stop through this path.
                getView().hideLoading();
            }

            @Override
            public void onSuccess(List<Store> data) {
                getView().onStoresLoaded(data, loadMore);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }

    void cancelFavorites(List<Long> favorIds) {
        Map<String, Object> params = new HashMap<>();
        // All ids go into one request under favoritesId.
        params.put("favoritesId", favorIds);
        params.put("favorType",1);
        HttpRequest request = HttpRequest.create(model.cancelFavorites(params));
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                StorePresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(String data) {
                // The view gets back the same id list that was sent.
                getView().onCancelSuccess(favorIds);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().showToast(msg);
            }
        });
    }
}
