/*
 * Shows one paged list of orders filtered by a status taken from the fragment's arguments, with
 * pull-to-refresh and load-more. loadData and onRefresh request page 1, and onLoadMore requests
 * the page after pageNum. OrderPresenter answers with showOrders, which converts each
 * OrderListInfo to OrderInfo, replaces or extends the orders list that the adapter displays, and
 * then toggles between the list and an empty view. Delete, confirm-receipt and cancel actions on
 * an item go through the presenter, whose success callbacks update the matching entries locally
 * instead of reloading.
 */
package cn.rensatix.personal.module.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.OrderInfo;
import cn.rensatix.personal.model.OrderListInfo;
import cn.rensatix.personal.module.order.adapter.OrderAdapter;
import cn.rensatix.personal.util.CollectionUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListFragment extends BaseFragment<OrderPresenter> implements OrderView, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyContainer;

    /**
     * Status sent with every list request; onCreate reads it from the ORDER_STATUS argument, and
     * it stays 0 when there is none.
     */
    private int orderStatus = 0;
    /**
     * Last page successfully shown; only a non-empty load-more result advances it.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter, so it is changed in place and never reassigned.
     */
    private ArrayList<OrderInfo> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_order_list;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public static OrderListFragment newInstance(int orderStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_STATUS", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.recycle_view);
        refreshLayout = findView(R.id.smartRefreshLayout);
        emptyContainer = findView(R.id.ll_empty_container);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this same orders list, which is why showOrders and the order
        // callbacks notify it after changing the list.
        adapter = new OrderAdapter(getActivity(), R.layout.personal_order_item, orders);
        recyclerView.setAdapter(adapter);
        adapter.setOrderActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onDeleteOrder(OrderInfo order) {
                getPresenter().deleteOrder(order.getOrderNo());
            }

            @Override
            public void onReceiveOrder(OrderInfo order) {
                getPresenter().receiptOrder(order.getOrderNo());
            }

            @Override
            public void onCancelOrder(OrderInfo order) {
                getPresenter().cancelOrder(order.getOrderNo());
            }
        });
    }

    @Override
    public void showOrders(List<OrderListInfo> orderList, boolean isLoadMore) {
        if (!CollectionUtils.isEmpty(orderList)) {
            // This local list holds only the new page and shadows the field.
            ArrayList<OrderInfo> orders = new ArrayList<>();
            for (OrderListInfo order : orderList) {
                orders.add(OrderInfo.changeToLocalModel(order));
            }
            if (isLoadMore) {
                //加载更多
                pageNum++;
                this.orders.addAll(orders);
                refreshLayout.finishLoadMore();
            } else {
                // A refresh replaces everything with page 1; pageNum was already reset to 1 before
                // the request.
                this.orders.clear();
                this.orders.addAll(orders);
                refreshLayout.finishRefresh();
            }
            // Compares the new page with the page size of 20 the presenter requests. A page of 15
            // means the end was reached and load-more is closed, while a full page of 20 keeps it
            // open.
            if (orders.size() < 20) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            adapter.notifyDataSetChanged();
        } else if (isLoadMore || pageNum != 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            this.orders.clear();
        }
        // Whatever the branch, the empty view and the list swap according to whether the backing
        // list holds anything.
        if (CollectionUtils.isEmpty(this.orders)) {
            showViews(emptyContainer);
            hideViews(refreshLayout);
        } else {
            hideViews(emptyContainer);
            showViews(refreshLayout);
        }
    }

    @Override
    public String getPageName() {
        return "订单列表";
    }

    @Override
    public void loadData() {
        super.loadData();
        // Resets paging so the initial load starts from page 1.
        pageNum = 1;
        getPresenter().loadOrders(pageNum, false, orderStatus);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatus = bundle.getInt("ORDER_STATUS");
        }
    }

    @Override
    public void finishRefreshing() {
        // Both indicators are stopped because the presenter calls this on every finished list
        // request without saying which gesture started it.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getPresenter().loadOrders(pageNum, false, orderStatus);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page without changing pageNum, since showOrders advances it only on a
        // non-empty result.
        getPresenter().loadOrders(pageNum + 1, true, orderStatus);
    }

    @Override
    public void onOrderReceived(String orderNo) {
        // Marks the first order with the given number as status 7 and redraws only that row; no
        // match leaves the list unchanged.
        if (!CollectionUtils.isEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                OrderInfo order = orders.get(i);
                if (TextUtils.equals(order.getOrderNo(), orderNo)) {
                    order.setOrderStatus(7);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onOrderDeleted(String orderNo) {
        if (!CollectionUtils.isEmpty(orders)) {
            // Removes every order with the given number. position ends as the index of the last
            // match at the moment it was found, and stays -1 if nothing matched.
            int position = -1;
            Iterator<OrderInfo> iterator = orders.iterator();
            while (iterator.hasNext()) {
                OrderInfo order = iterator.next();
                if (TextUtils.equals(order.getOrderNo(), orderNo)) {
                    position = orders.indexOf(order);
                    iterator.remove();
                }
            }
            if (position != -1) {
                adapter.notifyItemRemoved(position);
            }
            // Removing the last order switches to the empty view; otherwise the list view is
            // already showing.
            if (orders.isEmpty()) {
                showViews(emptyContainer);
                hideViews(refreshLayout);
            }
        }
    }

    @Override
    public void onOrderCancelled(String orderNo) {
        if (!CollectionUtils.isEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                OrderInfo order = orders.get(i);
                if (TextUtils.equals(order.getOrderNo(), orderNo)) {
                    // The order stays in the list with status 2. Only the first match is updated.
                    order.setOrderStatus(2);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
