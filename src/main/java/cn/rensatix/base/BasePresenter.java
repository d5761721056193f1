package cn.rensatix.base;

import net.api.core.ApiError;
import net.http.request.HttpRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps its view and the requests it started; on detach, the requests tagged with this presenter
 * or handed to addDisposable are cancelled, so no callback reaches a view that is gone.
 */
public abstract class BasePresenter<V> implements IPresenter {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        HttpRequest.cancel(this);
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Transport failures: the view shows the message. */
    public void handleError(ApiError error) {
        if (view instanceof IBaseView) {
            ((IBaseView) view).showToast(error.getMessage());
        }
    }
}
