package cn.rensatix.base;

import android.content.Context;

/**
 * What every presenter may call on its view. BaseFragment implements all of it.
 */
public interface IBaseView {
    Context getContext();

    void showToast(String msg);

    void showError(String msg);

    void showEmptyView(String msg);

    /** Page loading overlay, for first loads. */
    void showLoadingView();

    void hideLoadingView();

    /** Blocking loading dialog, for user actions. */
    void showLoadingDialog();

    void hideLoadingDialog();
}
