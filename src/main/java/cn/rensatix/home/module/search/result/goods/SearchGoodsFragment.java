/*
 * Shows paged goods search results as a two-column grid or a single-column list, and searches
 * again whenever the keyword, sort or filters change. Each search path runs through loadGoods,
 * which sets pageNo and asks the presenter for one page of 10 and for categories. The presenter
 * answers through showGoods, which fills the adapter, and showCategories, which caches the
 * categories. Filters arrive over EventBus as DisplayConfig and new keywords as Label, while the
 * title bar reports sort and view-mode changes through TitleScreenListener; the filter button
 * posts the cached categories back out as a SectionState.
 */
package cn.rensatix.home.module.search.result.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.home.R;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.model.SearchStoreInfo;
import cn.rensatix.home.model.config.DisplayConfig;
import cn.rensatix.home.model.config.Label;
import cn.rensatix.home.model.config.SectionState;
import cn.rensatix.home.model.section.Section;
import cn.rensatix.home.module.search.result.SearchPresenter;
import cn.rensatix.home.module.search.result.SearchPresenterImpl;
import cn.rensatix.home.module.search.result.SearchResultView;
import cn.rensatix.home.module.search.result.goods.titlebar.SearchGoodsTitleBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGoodsFragment extends BaseFragment<SearchPresenter> implements SearchResultView, View.OnClickListener, OnLoadMoreListener, SearchGoodsTitleBar.TitleScreenListener {

    private RecyclerView recyclerView;
    private SearchGoodsListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private String keyword;
    private String categoryId;
    private String storeId;

    /**
     * Page index starting at 1; loadGoods resets it for a new search and increments it for
     * load-more.
     */
    private int pageNo = 1;

    /**
     * Passed to the presenter unchanged; both stay 0 until the title bar reports a sort through
     * onPriceOrderChanged.
     */
    private int sortField;
    private int sortOrder;

    /**
     * -1 means no bound on that side; onScreenChange treats any other value as an active filter.
     */
    private int minPrice = -1;
    private int maxPrice = -1;
    private List<String> brands;
    private List<String> marketIds;

    /**
     * Result of the latest loadCategories call, forwarded as-is when the filter button is tapped;
     * null until the first result arrives.
     */
    private List<Section> categories;

    /**
     * Kept so that createTitleConfig can apply it when setScreenEnabled runs before the title bar
     * exists.
     */
    private boolean screenEnabled = true;

    private NestedScrollView scrollView;

    private SearchGoodsTitleBar titleBar;

    /**
     * initViews reads the arguments back under these same keys, so the fragment must be built here
     * for getArguments to be non-null.
     */
    public static SearchGoodsFragment newInstance(String keyword, String categoryId, String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        bundle.putString("categoryId", categoryId);
        bundle.putString("storeId", storeId);
        SearchGoodsFragment searchGoodsFragment = new SearchGoodsFragment();
        searchGoodsFragment.setArguments(bundle);
        return searchGoodsFragment;
    }

    /**
     * Loads without the blocking loading indicator, for load-more and sort changes.
     */
    private void reloadGoods(boolean isLoadMore) {
        loadGoods(isLoadMore, false);
    }

    private boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_search_goods_result;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        keyword = arguments.getString("key");
        categoryId = arguments.getString("categoryId");
        storeId = arguments.getString("storeId");

        scrollView = findView(R.id.nestedScrollView);

        refreshLayout = findView(R.id.smartRefreshLayout);
        // Pull-to-refresh is off; only the bottom load-more footer pages through results.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = findView(R.id.rv_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // A non-empty storeId means results are scoped to one store, so the adapter stops making
        // the store name clickable.
        adapter = new SearchGoodsListAdapter(!TextUtils.isEmpty(storeId));
        recyclerView.setAdapter(adapter);

        loadGoods(false, true);
    }

    @Override
    public void showStores(List<SearchStoreInfo> result, boolean isLoadMore) {

    }

    @Override
    public void showGoods(List<HomeGoodsInfo> result, boolean isLoadMore) {
        // An empty first page shows the error view and leaves the adapter as it was. An empty
        // load-more falls through: appendGoods ignores null, and the footer is marked as having no
        // more data.
        if (result == null || result.size() == 0) {
            if (!isLoadMore) {
                showError(R.mipmap.home_ic_search_error, "没找到相关商品");
                return;
            }
        }
        if (isLoadMore) {
            adapter.appendGoods(result);
        } else {
            adapter.setGoods(result);
            // Results sit inside the NestedScrollView, so a new result set scrolls it back to the
            // top.
            scrollView.scrollTo(0, 0);
        }
        // A full page means more results may follow
        boolean canLoadMore = result != null && result.size() >= 10;
        if (canLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showCategories(List<Section> result) {
        categories = result;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenterImpl();
    }

    private void loadGoods(boolean isLoadMore, boolean showLoading) {
        // Clears any earlier "not found" view before the new request.
        hideErrorView();
        // For example, after page 2 is shown a load-more requests page 3, while any new search
        // goes back to page 1.
        if (!isLoadMore) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Resets the footer's no-more-data state so a new search or filter can page again after an
        // earlier search ran out.
        refreshLayout.setNoMoreData(false);
        getPresenter().searchGoods(keyword, pageNo, 10, sortField, sortOrder, minPrice, maxPrice, categoryId, brands, marketIds, storeId, isLoadMore, showLoading);
        // Runs on every load, load-more included, so the cached categories follow each request.
        getPresenter().loadCategories(keyword, categoryId, true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces only the keyword; sort and filter values carry over into the new page-1 search.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadGoods(false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus subscription lasts from onCreate to onDestroy, matching the fragment
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies the filter and highlights the title bar's filter control when any price bound is set
     * or any brand or market list is non-empty. For example, minPrice 0 with maxPrice -1 counts as
     * active. It then searches again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChange(DisplayConfig displayConfig) {
        minPrice = displayConfig.getMinPrice();
        maxPrice = displayConfig.getMaxPrice();
        brands = displayConfig.getBrandIds();
        marketIds = displayConfig.getMarketIds();
        titleBar.setScreenOn(minPrice != -1 || maxPrice != -1 || !isListEmpty(brands) || !isListEmpty(marketIds));
        loadGoods(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(Label searchData) {
        setKeyword(searchData.getLabel());
    }

    /**
     * The title bar is kept in a field because onScreenChange and setScreenEnabled update it
     * later.
     */
    @Override
    protected TitleBarConfig createTitleConfig() {
        titleBar = new SearchGoodsTitleBar();
        titleBar.setOnTitleScreenClickListener(this);
        titleBar.setScreenVisible(screenEnabled);
        return titleBar;
    }

    /**
     * Mode 1 uses the 2-column grid and any other mode a single column. The current goods list
     * moves into a new adapter whose viewMode picks the item layout it inflates, so rows are
     * rebuilt in the new style.
     */
    @Override
    public void onViewModeChanged(int viewMode) {
        if (viewMode == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        List<HomeGoodsInfo> goods = adapter.getGoods();
        adapter = new SearchGoodsListAdapter(!TextUtils.isEmpty(storeId));
        // Hands over the same list object, which appendGoods keeps extending on later pages.
        adapter.setGoods(goods);
        adapter.setViewMode(viewMode);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        reloadGoods(true);
    }

    @Override
    public void onScreenClick() {
        EventBus.getDefault().post(new SectionState(categories, true));
    }

    /**
     * A sort change restarts at page 1 without the loading indicator.
     */
    @Override
    public void onPriceOrderChanged(int sortType, int order) {
        sortField = sortType;
        sortOrder = order;
        reloadGoods(false);
    }

    /**
     * Safe to call before or after createTitleConfig; the stored flag covers the case where the
     * title bar does not exist yet.
     */
    public void setScreenEnabled(boolean enabled) {
        this.screenEnabled = enabled;
        if (titleBar != null) {
            titleBar.setScreenVisible(enabled);
        }
    }

    @Override
    public String getPageName() {
        return "商品搜索";
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }
}
