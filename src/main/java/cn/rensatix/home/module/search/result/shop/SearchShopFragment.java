/*
 * Shows store search results as a paged list and reloads them whenever the keyword, the filters or
 * the sort change. Search inputs come from the fragment arguments and from EventBus events: a
 * Label carries a new keyword and a DisplayConfig carries brand and market filters. Every reload
 * goes through loadData, which asks the presenter for one page of ten stores plus the category
 * sections. The presenter answers through showStores and showCategories. The stored categories are
 * posted back on the bus when the title bar's screen button is clicked, and more pages load from
 * the refresh layout's footer while pull-to-refresh is off.
 */
package cn.rensatix.home.module.search.result.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.rensatix.home.module.search.result.shop.title.TitleBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchShopFragment extends BaseFragment<SearchPresenter> implements SearchResultView,
        OnLoadMoreListener, View.OnClickListener, TitleBar.TitleClickListener {

    private SearchShopListAdapter adapter;

    private NestedScrollView scrollView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * 1-based page index: loadData resets it to 1 for a new search and adds one for each
     * load-more.
     */
    private int page = 1;
    private String keyword, categoryId;

    /**
     * Both stay 0 until onSortChanged sets them, and are sent unchanged with every search.
     */
    private int sortField, sortOrder;
    private List<String> brands;
    private List<String> marketIds;

    private List<Section> categories;

    private TitleBar titleBar;

    /**
     * Keyword and category id travel in the arguments under the same keys initViews reads back.
     */
    public static BaseFragment newInstance(String keyword, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("key", keyword);
        bundle.putString("categoryId", categoryId);
        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_search_shop_result;
    }

    @Override
    protected void initViews() {
        scrollView = findView(R.id.nestedScrollView);

        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchShopListAdapter();
        recyclerView.setAdapter(adapter);

        keyword = getArguments().getString("key");
        categoryId = getArguments().getString("categoryId");

        // The first search runs once the views exist, starting at page 1 with a loading indicator.
        loadData(false, true);
    }

    @Override
    public void showStores(List<SearchStoreInfo> stores, boolean append) {
        // An empty first page shows the error view instead of the list. An empty appended page
        // falls through so the footer can be closed as having no more data.
        if ((stores == null || stores.size() == 0)
                && !append) {
            showError(R.mipmap.home_ic_search_error, "没找到相关店铺");
            return;
        }

        if (append) {
            adapter.addStores(stores);
        }
        else {
            adapter.setStores(stores);
            // A fresh result set scrolls the outer NestedScrollView back to the top.
            scrollView.scrollTo(0, 0);
        }

        // Ten matches the page size loadData requests: a full page of 10 may have more behind it,
        // while 7 stores, or none, ends paging.
        if (stores != null && stores.size() >= 10) {
            refreshLayout.finishLoadMore();
        }
        else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showGoods(List<HomeGoodsInfo> goods, boolean append) {

    }

    @Override
    public void showCategories(List<Section> categories) {
        this.categories = categories;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onScreenClick() {
        // categories is whatever showCategories last stored, and is null if no category reply has
        // arrived yet.
        EventBus.getDefault().post(new SectionState(categories, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, and both @Subscribe methods below are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChange(DisplayConfig config) {
        brands = config.getBrandIds();
        marketIds = config.getMarketIds();
        // The screen button is highlighted when either filter list has entries, and the new
        // filters restart the search at page 1.
        titleBar.setScreenSelected(!isListEmpty(brands)
                || !isListEmpty(marketIds));
        loadData(false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(Label label) {
        // A new keyword keeps the current filters and sort but restarts at page 1.
        keyword = label.getLabel();
        loadData(false, true);
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        titleBar = new TitleBar();
        titleBar.setOnTitleScreenClickListener(this);
        return titleBar;
    }

    @Override
    public String getPageName() {
        return "店铺搜索";
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenterImpl();
    }
    private void loadData(boolean more, boolean showLoading) {
        hideErrorView();
        if (more) {
            page++;
        }
        else {
            page = 1;
        }

        // Clears a no-more-data state left by an earlier short page, so the footer can load again
        // after a new search.
        refreshLayout.setNoMoreData(false);
        getPresenter().searchStores(keyword, page, 10,
                sortField, sortOrder, categoryId, brands, marketIds, more, showLoading);
        // Categories are requested again on every load, load-more included, using the current
        // keyword and category.
        getPresenter().loadCategories(keyword, categoryId, false);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(true, false);
    }

    @Override
    public void onSortChanged(int field, int order) {
        sortField = field;
        sortOrder = order;
        // A new sort order restarts at page 1 but passes showLoading=false.
        loadData(false, false);
    }
}
