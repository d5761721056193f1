package cn.rensatix.base;

import net.http.request.LoadingCallback;

/**
 * Loading states shown by the view while a request runs.
 */
public class LoadingCallbacks {

    /** The page loading overlay. */
    public static <T> LoadingCallback createLoadingCallback(final IBaseView view) {
        return new LoadingCallback() {
            @Override
            public void onStart() {
                view.showLoadingView();
            }

            @Override
            public void onFinish() {
                view.hideLoadingView();
            }
        };
    }

    /** The blocking loading dialog. */
    public static <T> LoadingCallback createWindowLoadingCallback(final IBaseView view) {
        return new LoadingCallback() {
            @Override
            public void onStart() {
                view.showLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hideLoadingDialog();
            }
        };
    }
}
