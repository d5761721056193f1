package cn.rensatix.personal.module.collection.store;

import b.a.a.f_2;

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
        params.put("pageSize", 20);
        params.put("pageNo", page);
        f_2 request = f_2.a(model.fetchStores(params));
        if (autoLoading) {
            request.a(LoadingCallbacks.withLoading(getView()));
        }
        request.a(new BaseResultCallback<List<Store>>() {
            @Override
            public void onSubscribe(b.a.a.d_2 disposable) {
                StorePresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
        params.put("favoritesId", favorIds);
        params.put("favorType",1);
        f_2 request = f_2.a(model.cancelFavorites(params));
        request.a(LoadingCallbacks.withLoading(getView()));
        request.a(new BaseResultCallback<String>() {
            @Override
            public void onSubscribe(b.a.a.d_2 disposable) {
                StorePresenter.this.addDisposable(disposable);
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(String data) {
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
