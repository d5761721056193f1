/*
 * Lists the user's favorite products page by page, with pull to refresh, load more, a swipe action
 * to cancel one favorite, and an edit mode with check boxes, select all and batch cancel. Loads go
 * through CollectionPresenter, which calls back showProducts to replace or extend the products
 * list and finishRefreshing to stop the refresh indicators. Edit mode is switched from the hosting
 * activity through setEditMode and is marked on each item by its visible flag. Every successful
 * cancel reloads from page one.
 */
package cn.rensatix.personal.module.collection;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.ProductInfo;
import cn.rensatix.personal.module.collection.adapter.ProductAdapter;
import cn.rensatix.personal.util.CollectionUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment<CollectionPresenter> implements CollectionView, OnLoadMoreListener, OnRefreshLoadMoreListener, View.OnClickListener {

    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Last page loaded into products; onLoadMore asks for the next one, and only showProducts
     * advances it.
     */
    private int pageIndex = 1;
    private List<ProductInfo> products = new ArrayList<>();
    private ProductAdapter productAdapter;
    private ImageView selectAllIcon;
    private View bottomLayout;
    private TextView cancelButton;

    private void initListActions() {
        // Each row gets one right-side swipe item, red, 100dp wide and full row height, labeled to
        // cancel the favorite.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackgroundColorResource(R.color.personal_red);
                deleteItem.setText("取消收藏");
                deleteItem.setTextColorResource(R.color.personal_white);
                deleteItem.setWidth(ScreenUtils.dpToPx(100.0F));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int position) {
                // The menu closes even when the lookup below fails; a position outside products
                // throws and is only printed.
                bridge.closeMenu();
                try {
                    ProductInfo item = products.get(position);
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(item.getFavorId());
                    getPresenter().cancelFavorites(ids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);
        productAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    ProductInfo productInfo = products.get(position);
                    // Taps only toggle selection in edit mode, where items are visible; outside it
                    // a tap does nothing here.
                    if (productInfo.isVisible()) {
                        productInfo.setSelected(!productInfo.isSelected());
                        productAdapter.notifyDataSetChanged();
                        // Select all ends checked only if every item is selected after this
                        // toggle, e.g. two of three selected leaves it unchecked.
                        boolean allSelect = true;
                        if (!CollectionUtils.isEmpty(products)) {
                            for (ProductInfo item : products) {
                                if (!item.isSelected()) {
                                    allSelect = false;
                                }
                            }
                            selectAllIcon.setSelected(allSelect);
                            selectAllIcon.setImageResource(allSelect ? R.drawable.personal_ic_item_checked : R.drawable.personal_ic_item_check);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_collect_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.recycle_view);
        refreshLayout = findView(R.id.smartRefreshLayout);
        emptyView = findView(R.id.ll_empty_container);
        bottomLayout = findView(R.id.ll_bottom_container);
        selectAllIcon = findView(R.id.iv_status);
        cancelButton = findView(R.id.tv_cancel_list);
        selectAllIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initListActions, which attaches its click listener, and
        // before setAdapter.
        productAdapter = new ProductAdapter(getActivity(), R.layout.personal_collect_product_item, products);
        initListActions();
        recyclerView.setAdapter(productAdapter);
        pageIndex = 1;
        // The first load shows the loading animation; refreshes and load-more pass false and rely
        // on the refresh layout's own indicators.
        getPresenter().loadProducts(pageIndex, false, true);
        // The adapter's cancel callback sends the same single-id request as the swipe menu.
        productAdapter.setCancelListener(new ProductAdapter.CancelListener() {
            @Override
            public void onCancel(ProductInfo item) {
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(item.getFavorId());
                getPresenter().cancelFavorites(ids);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_status) {
            // wasSelected is the state before the tap. Every item is set to the new, opposite state.
            boolean wasSelected = selectAllIcon.isSelected();
            selectAllIcon.setSelected(!wasSelected);
            if (wasSelected) {
                selectAllIcon.setImageResource(R.drawable.personal_ic_item_check);
            } else {
                selectAllIcon.setImageResource(R.drawable.personal_ic_item_checked);
            }
            if (!CollectionUtils.isEmpty(products)) {
                for (ProductInfo item : products) {
                    item.setSelected(!wasSelected);
                }
                productAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tv_cancel_list) {
            // Batch cancel gathers favorIds of selected items; with none, a toast asks the user to
            // pick products and no request is sent.
            ArrayList<Long> ids = new ArrayList<>();
            if (!CollectionUtils.isEmpty(products)) {
                for (ProductInfo item : products) {
                    if (item.isSelected()) {
                        ids.add(item.getFavorId());
                    }
                }
            }
            if (CollectionUtils.isEmpty(ids)) {
                showToast("请选择商品取消");
            } else {
                getPresenter().cancelFavorites(ids);
            }
        }
    }

    // loads the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is not changed here, so a failed or empty load leaves it as is and the next
        // load more asks for the same page again.
        getPresenter().loadProducts(pageIndex + 1, true, false);
    }

    // reloads from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getPresenter().loadProducts(pageIndex, false, false);
    }

    /**
     * Shows or hides each item's check box and the bottom bar together. With no items nothing
     * changes, so the bottom bar keeps its current visibility.
     */
    public void setEditMode(boolean show) {
        if (!CollectionUtils.isEmpty(products)) {
            for (ProductInfo item : products) {
                item.setVisible(show);
            }
            productAdapter.notifyDataSetChanged();
            bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public void showProducts(List<ProductInfo> products, boolean loadMore) {
        // A load-more page is appended, and pageIndex moves on only when the page had items: from
        // 1, a non-empty page 2 sets it to 2. A refresh replaces the whole list without touching
        // pageIndex, which onRefresh already reset.
        if (loadMore) {
            this.products.addAll(products);
            refreshLayout.finishLoadMore();
            if (!CollectionUtils.isEmpty(products)) {
                this.pageIndex += 1;
            }
        } else {
            this.products.clear();
            this.products.addAll(products);
            refreshLayout.finishRefresh();
        }
        // Items loaded while the bottom bar shows (edit mode) get their check boxes too.
        for (ProductInfo item : products) {
            item.setVisible(bottomLayout.getVisibility() == View.VISIBLE);
        }
        // Here products is the parameter, the page just received: fewer than the page size of 20,
        // say 13 items, means no further pages, so load more is marked as having no more data.
        if (CollectionUtils.isEmpty(products) || products.size() < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // This check reads the field, the whole list: an empty list shows the empty view and hides
        // both the list and the bottom bar.
        if (CollectionUtils.isEmpty(this.products)) {
            showViews(emptyView);
            hideViews(refreshLayout, bottomLayout);
        } else {
            hideViews(emptyView);
            showViews(refreshLayout);
        }
        // Every load leaves the select-all icon unchecked.
        selectAllIcon.setSelected(false);
        selectAllIcon.setImageResource(R.drawable.personal_ic_item_check);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelSuccess(List<Long> ids) {
        // onRefresh does not use its argument, so null is passed; the list reloads from page 1
        // without the loading animation.
        onRefresh(null);
    }

    @Override
    public void finishRefreshing() {
        // Called from the presenter when any load ends, success or failure, so both indicators
        // stop whichever one was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public String getPageName() {
        return "我的商品收藏";
    }
}
