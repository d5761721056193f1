/*
 * Assembles each page from a root layout, an optional title bar and the subclass layout, and hosts
 * the loading, error and dialog states a presenter drives through IBaseView. Visibility is derived
 * from three signals: resume and pause, the user-visible hint and hidden changes. These feed one
 * dispatchVisible that fires only on real changes. The presenter and EventBus registration are
 * tied to onCreate and onDestroy. Navigation goes through a lazily created FragmentNavigator.
 */
package cn.rensatix.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import cn.rensatix.base.utils.TrackingUtils;
import cn.rensatix.base.view.FitRelativeLayout;
import cn.sdk.shop.FragmentNavigator;
import cn.sdk.shop.ISupportFragment;

/**
 * A page: an optional title bar from createTitleConfig above the content from getLayoutId, with
 * loading and error overlays. The presenter lives from onCreate to onDestroy. loadData runs once,
 * after initViews or, for lazy pages, when first shown; customLoading, onVisible and onResume2 run
 * each time the page is shown (resumed while it is the visible page, or made visible while
 * resumed).
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IBaseView, PageNamed, ISupportFragment {
    /**
     * Set in onAttach and used as the context for toasts, dialogs and inflating overlays.
     */
    protected Activity activity;
    private P presenter;
    private View rootView;
    private View titleView;
    private ViewGroup contentView;
    private View loadingView;
    private View errorView;
    private Dialog loadingDialog;
    /**
     * Counts open showLoadingDialog calls so overlapping requests share one dialog.
     */
    private int loadingDialogCount;
    private FragmentNavigator supportHelper;
    /**
     * Guards loadData so it runs at most once per fragment instance, whether triggered eagerly or
     * on first show.
     */
    private boolean dataLoaded;
    /**
     * The visibility last dispatched, used to drop repeated signals.
     */
    private boolean visible;

    protected abstract int getLayoutId();

    protected P createPresenter() {
        return null;
    }

    protected void initViews() {
    }

    /** Null: no title bar. */
    protected TitleBarConfig createTitleConfig() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /** Asked first on back; true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public void loadData() {
    }

    public void customLoading() {
    }

    public void onVisible() {
    }

    public void onResume2() {
    }

    public boolean isLazyLoad() {
        return true;
    }

    public boolean useEventBus() {
        return false;
    }

    public boolean shouldShowTitle() {
        return true;
    }

    protected boolean showTitleBar() {
        return true;
    }

    protected void onMenuClicked() {
    }

    protected boolean isFitLayoutSkipped() {
        return false;
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isPreloadEnabled() {
        return true;
    }

    public boolean isOptionEnabled() {
        return true;
    }

    public boolean isLoading() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The presenter is attached here, before any view exists, so its early calls must not
        // assume views. showLoadingView guards against that case.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_frag_root, container, false);
        ViewGroup page = rootView.findViewById(R.id.base_ll_page);
        // createTitleConfig is only consulted when both shouldShowTitle and showTitleBar return
        // true.
        TitleBarConfig config = shouldShowTitle() && showTitleBar() ? createTitleConfig() : null;
        if (config != null) {
            titleView = inflater.inflate(config.getLayoutId(), page, false);
            // Index 0 places the title bar above the content container inside the page layout.
            page.addView(titleView, 0);
            // Binding runs before the click listeners are set, so a config that hides back or menu
            // leaves the views present but gone.
            config.onBindView(activity, titleView);
            View back = titleView.findViewById(R.id.base_tv_back);
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routed through the activity so BaseActivity asks this page's
                        // onBackPressed first, as with the hardware back key.
                        activity.onBackPressed();
                    }
                });
            }
            View menu = titleView.findViewById(R.id.base_tv_menu);
            if (menu != null) {
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClicked();
                    }
                });
            }
        }
        contentView = rootView.findViewById(R.id.base_fl_content);
        // Attached directly into the content container; loading and error overlays are appended
        // later to the same container.
        inflater.inflate(getLayoutId(), contentView, true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // A page inside another page sits below the status bar already.
        if (!isFitLayoutSkipped() && !(getParentFragment() instanceof BaseFragment)) {
            ((FitRelativeLayout) rootView).fitStatusBar(this, getResources().getColor(R.color.white));
        }
        if (!isLazyLoad()) {
            // Set before loadData so the first dispatchVisible does not load a second time.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is resumed but hidden or not user-visible stays invisible until
        // setUserVisibleHint or onHiddenChanged reports it.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause counts as leaving, whatever the hint or hidden state.
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed; in that case onResume reads it later
        // instead.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean nowVisible) {
        // Drops repeats. For example, onResume followed by setUserVisibleHint(true) tracks, loads
        // and calls the hooks only once.
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (!nowVisible) {
            TrackingUtils.trackPageEnd(activity, this);
            return;
        }
        TrackingUtils.trackPageStart(activity, this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // For lazy pages the first visible dispatch is where data loads. The hooks below still run
        // on that first show and on every later one.
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
        customLoading();
        onVisible();
        onResume2();
    }

    protected boolean isFragmentVisible() {
        return visible;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching lets the presenter cancel its pending requests before the page is gone.
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (useEventBus()) {
            // useEventBus must answer the same as in onCreate, or the unregister does not match
            // the register.
            EventBus.getDefault().unregister(this);
        }
    }

    protected <T extends View> T findView(int id) {
        // Only valid after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    protected void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title) {
        TextView titleText = titleView == null ? null : titleView.findViewById(R.id.base_tv_title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void showToast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The error overlay over the content; imageRes 0 keeps the default image. */
    public void showError(int imageRes, String text) {
        if (errorView == null) {
            // Inflated once on first use and reused; later calls only update image, text and
            // visibility.
            errorView = LayoutInflater.from(activity).inflate(R.layout.base_view_error, contentView, false);
            contentView.addView(errorView);
        }
        ((ImageView) errorView.findViewById(R.id.base_iv_error))
                .setImageResource(imageRes != 0 ? imageRes : R.mipmap.common_img_default);
        ((TextView) errorView.findViewById(R.id.base_tv_error)).setText(text);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        showError(0, msg);
    }

    @Override
    public void showEmptyView(String msg) {
        showError(0, msg);
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        // Before onCreateView there is no container, so early calls from the presenter are
        // ignored.
        if (contentView == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.base_view_loading, contentView, false);
            contentView.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity, R.style.base_ui_dialog);
            loadingDialog.setContentView(R.layout.base_dialog_loading);
            // Not cancelable, so the back key cannot dismiss it while requests are still counted.
            loadingDialog.setCancelable(false);
        }
        // Only the first of overlapping calls shows the dialog. Two requests leave the count at 2
        // with one dialog showing.
        if (loadingDialogCount++ == 0) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // The dialog closes only when the last caller hides it: 2 goes to 1 and the dialog stays,
        // then 1 goes to 0 and it closes. A hide at 0 does nothing, so the count never goes
        // negative.
        if (loadingDialogCount > 0 && --loadingDialogCount == 0) {
            loadingDialog.dismiss();
        }
    }

    /** Swipe-to-close of the hosting activity on or off. */
    protected void setActivitySideslipProhibited(boolean prohibited) {
        // A no-op when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSlideProhibited(prohibited);
        }
    }

    @Override
    public FragmentNavigator getSupportHelper() {
        if (supportHelper == null) {
            // Created on first request and kept, so every call navigates with the same helper.
            supportHelper = new FragmentNavigator(this);
        }
        return supportHelper;
    }

    /** Leaves this page for the one below it in the stack. */
    protected void reopenSelf() {
        // Pops this page's fragment manager back stack; when the stack is empty the page stays.
        getSupportHelper().pop();
    }
}
