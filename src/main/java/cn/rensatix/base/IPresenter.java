package cn.rensatix.base;

/**
 * A presenter as BaseFragment sees it: attached to its view after the views exist, detached when
 * they go.
 */
public interface IPresenter {
    void attachView(Object view);

    void detachView();
}
