/*
 * Shows the user's favorite stores in a pull-to-refresh, swipeable list and removes favorites one
 * at a time or in bulk. StorePresenter results arrive in onStoresLoaded and go into the single
 * stores list, which StoreAdapter reads directly, so each change is followed by
 * notifyDataSetChanged. Callers switch edit mode with setEditMode; it shows the row check icons
 * and the bottom bar. The select-all icon and row taps then flip Store.selected, and the cancel
 * button collects the selected favorIds. Every successful cancel reloads the list from page 1.
 */
package cn.rensatix.personal.module.collection.store;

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
import cn.rensatix.personal.model.Store;
import cn.rensatix.personal.module.collection.adapter.StoreAdapter;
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

public class StoreFragment extends BaseFragment<StorePresenter> implements StoreView, OnLoadMoreListener, OnRefreshLoadMoreListener, View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private StoreAdapter adapter;
    private SwipeRecyclerView recyclerView;
    /**
     * The last page appended. Load-more asks for page + 1, and onStoresLoaded increments this only
     * when that batch is non-empty.
     */
    private int page = 1;
    private View emptyContainer;
    private View bottomContainer;
    private ImageView statusIcon;
    private TextView cancelButton;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place with clear
     * and addAll, never reassigned.
     */
    private List<Store> stores = new ArrayList<Store>();
    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_store_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.recycle_view);
        refreshLayout = findView(R.id.smartRefreshLayout);
        emptyContainer = findView(R.id.ll_empty_container);
        bottomContainer = findView(R.id.ll_bottom_container);
        statusIcon = findView(R.id.iv_status);
        cancelButton = findView(R.id.tv_cancel_list);
        statusIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoreAdapter(getActivity(), R.layout.personal_collect_store_item, stores);
        // Runs after the adapter exists, because it registers the adapter's item click listener,
        // and before setAdapter.
        initListActions();
        recyclerView.setAdapter(adapter);
        page = 1;
        // Only this first load passes autoLoading true, which adds the window loading callback.
        // loadMore false means the result replaces the list.
        getPresenter().loadStores(page, false, true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_status) {
            // The old state decides the new one: the icon and every store are set to the opposite
            // of what the icon showed.
            boolean selected = statusIcon.isSelected();
            statusIcon.setSelected(! selected);
            if(selected) {
                statusIcon.setImageResource(R.drawable.personal_ic_item_check);
            } else {
                statusIcon.setImageResource(R.drawable.personal_ic_item_checked);
            }
            // On an empty list only the icon toggles; there is nothing to redraw.
            if(CollectionUtils.isEmpty(stores)) {
                return;
            }
            for(Store store : stores) {
                store.setSelected(!selected);
            }
            adapter.notifyDataSetChanged();
        } else if(v.getId() == R.id.tv_cancel_list) {
            ArrayList<Long> ids = new ArrayList<>();
            // Gathers the favorIds of every selected store, in list order, for a single bulk
            // request.
            if(!CollectionUtils.isEmpty(stores)) {
                for(Store store : stores) {
                    if(store.isSelected()) {
                        ids.add(store.getFavorId());
                    }
                }
            }
            // With nothing selected the user gets a toast and no request is sent.
            if(CollectionUtils.isEmpty(ids)) {
                showToast("请选择店铺取消");
                return;
            }
            getPresenter().cancelFavorites(ids);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After the first page, page is 1, so this asks for page 2. A failed or empty response
        // leaves page unchanged, so the next pull asks for page 2 again.
        getPresenter().loadStores(page + 1, true, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull refresh resets to page 1 without the window loading indicator; SmartRefreshLayout
        // shows its own header.
        page = 1;
        getPresenter().loadStores(page, false, false);
    }
    public void setEditMode(boolean editMode) {
        // With an empty list this returns before the bottom bar changes, so the bar stays hidden.
        // Rows loaded later also stay out of edit mode, because onStoresLoaded reads the bar's
        // visibility.
        if(CollectionUtils.isEmpty(stores)) {
            return;
        }
        for(Store store : stores) {
            store.setVisible(editMode);
        }
        adapter.notifyDataSetChanged();
        bottomContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
    private void initListActions() {
        // Every row gets the same single red right-side item, 100 dp wide and as tall as the row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()); // 各种文字和图标属性设置。
                deleteItem.setBackgroundColorResource(R.color.personal_red);
                deleteItem.setText("取消收藏");
                deleteItem.setTextColorResource(R.color.personal_white);
                deleteItem.setWidth(ScreenUtils.dpToPx(100.0F));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before the request is sent, so the row slides back even if
                // the lookup below throws.
                menuBridge.closeMenu();
                try {
                    // adapterPosition is used as an index into stores. An out-of-range index is
                    // caught and printed, and no request is sent.
                    Store store = stores.get(adapterPosition);
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(store.getFavorId());
                    getPresenter().cancelFavorites(ids);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    Store store = stores.get(position);
                    // Row taps change selection only while the check icons are visible, that is,
                    // in edit mode.
                    if(store.isVisible()) {
                        boolean select = store.isSelected();
                        store.setSelected(!select);
                        adapter.notifyDataSetChanged();
                        if(CollectionUtils.isEmpty(stores)) {
                            return;
                        }
                        // Select-all shows checked only when every row is selected. For example,
                        // with 3 rows of which 2 are selected, allSelected ends false and the icon
                        // shows unchecked.
                        boolean allSelected = true;
                        for(Store item : stores) {
                            if(!item.isSelected()) {
                                allSelected = false;
                            }
                        }
                        statusIcon.setSelected(allSelected);
                        statusIcon.setImageResource(allSelected ? R.drawable.personal_ic_item_checked : R.drawable.personal_ic_item_check);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }
    @Override
    protected StorePresenter createPresenter() {
        return new StorePresenter();
    }

    @Override
    public void onStoresLoaded(List<Store> stores, boolean loadMore) {
        if (loadMore) {
            // On load-more the batch is appended, and page advances only when the batch has rows.
            // For example, page 2 returning 20 rows sets page to 2, while an empty page 2 leaves
            // it at 1.
            this.stores.addAll(stores);
            refreshLayout.finishLoadMore();
            if (!CollectionUtils.isEmpty(stores)) {
                page++;
            }

        } else {
            // On refresh the list is replaced in place. onRefresh has already reset page to 1.
            this.stores.clear();
            this.stores.addAll(stores);
            refreshLayout.finishRefresh();
        }
        // Rows loaded while the cancel bar shows (edit mode) get their check boxes too.
        for (Store store : stores) {
            store.setVisible(bottomContainer.getVisibility() == View.VISIBLE);
        }
        // Compares the batch, not the whole list, with the presenter's page size of 20. A batch of
        // 13 ends paging, while a batch of exactly 20 lets another load-more run.
        if (CollectionUtils.isEmpty(stores) || stores.size() < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The empty view depends on the whole list. When it shows, the bottom bar is hidden as
        // well.
        if (CollectionUtils.isEmpty(this.stores)) {
            hideViews(refreshLayout, bottomContainer);
            showViews(emptyContainer);
        } else {
            showViews(refreshLayout);
            hideViews(emptyContainer);
        }
        // Select-all is reset to unchecked after every load, whether it was a refresh or a
        // load-more.
        statusIcon.setSelected(false);
        statusIcon.setImageResource(R.drawable.personal_ic_item_check);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelSuccess(List<Long> favorIds) {
        // onRefresh does not read its parameter, so null is passed. Whatever was cancelled, the
        // list reloads from page 1 and favorIds goes unused.
        onRefresh(null);
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when a list request finishes. Both indicators are stopped,
        // whichever one was running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "我的店铺收藏";
    }
}
