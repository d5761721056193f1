/*
 * Shows the signed-in user's cart as a list of store groups through CompanyAdapter, with a bottom
 * bar that totals the selected products and either checks out or deletes them. Selection flags
 * live on the CartInfoModel and Product objects in cartList, the list the adapter shares. The
 * adapter and this fragment both change those flags, and statusChange recomputes the bar from them
 * afterwards. Loads, refreshes, quantity changes and deletions go through CartHomePresenter. The
 * presenter answers through showCartList, reloadCart and stopRefreshing. EventBus events reach
 * changeCount and statusChange only while the fragment is registered, between onCreate and
 * onDestroy.
 */
package cn.rensatix.cart.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.utils.CollectionUtils;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.cart.R;
import cn.rensatix.cart.module.home.adapter.CompanyAdapter;
import cn.rensatix.cart.module.model.CartInfoModel;
import cn.rensatix.cart.module.model.ChangeCount;
import cn.rensatix.cart.module.model.Product;
import cn.rensatix.cart.module.model.SelectStatusChange;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *@Description 首页
 */
public class CartHomeFragment extends BaseFragment<CartHomePresenter> implements CartHomeView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private View emptyContainer;
    private TextView emptyText;
    /**
     * This list instance is handed to CompanyAdapter once and is only refilled in place by
     * showCartList. Reassigning the field would leave the adapter on the old list.
     */
    private List<CartInfoModel> cartList = new ArrayList<>();
    private CompanyAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private ImageView selectAllIcon;
    private TextView totalPriceText;
    private TextView countInfoText;
    private TextView payButton;
    private View bottomContainer;
    private TextView editButton;
    private TextView delButton;

    /**
     * Receives ChangeCount events from EventBus and passes them on to the presenter. On success
     * the presenter asks this view to reload the whole cart, so the new quantity arrives from the
     * server.
     */
    @Subscribe
    public void changeCount(ChangeCount count) {
        getPresenter().updateCount(count);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_frag_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = findView(R.id.recycle_view);
        emptyContainer = findView(R.id.ll_empty_container);
        emptyText = findView(R.id.tv_empty);
        swipeLayout = findView(R.id.swipe_layout);
        selectAllIcon = findView(R.id.iv_select_all);
        countInfoText = findView(R.id.tv_count_info);
        totalPriceText = findView(R.id.tv_all_price);
        payButton = findView(R.id.tv_to_pay);
        bottomContainer = findView(R.id.ll_bottom_container);
        editButton = findView(R.id.tv_right);
        delButton = findView(R.id.tv_to_del);
        delButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        payButton.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompanyAdapter(getActivity(), R.layout.cart_company_item, cartList);
        recyclerView.setAdapter(adapter);
        emptyText.setOnClickListener(this);
        // The list and the empty container both stay hidden until customLoading or showCartList
        // decides which one to show.
        hideViews(recyclerView, emptyContainer);
    }

    @Override
    protected CartHomePresenter createPresenter() {
        return new CartHomePresenter();
    }

    @Override
    public void reloadCart() {
        getPresenter().loadCartList();
    }

    /**
     * When the user is logged in, it starts a load and shows the swipe spinner, which
     * stopRefreshing clears later. When logged out, it shows the empty state with a login prompt;
     * tapping that text opens the login route (see onClick).
     */
    @Override
    public void customLoading() {
        super.customLoading();
        if (UserManager.isLoggedIn()) {
            getPresenter().loadCartList();
            swipeLayout.setRefreshing(true);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            emptyText.setText("您还没有登录,点击登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Select-all flips the icon, copies the new state onto every store and product, and
        // redraws the list. statusChange then recomputes the totals; its argument is unused, so
        // null is passed.
        if (v.getId() == R.id.iv_select_all) {
            boolean selected = !selectAllIcon.isSelected();
            selectAllIcon.setSelected(selected);
            selectAll(selected);
            adapter.notifyDataSetChanged();
            statusChange(null);
        } else if (v.getId() == R.id.tv_right) {
            // The button's own label tracks the mode: "编辑" means normal mode. Edit mode shows the
            // delete button in place of the count, price and pay views, and the label toggles each
            // time.
            if ("编辑".equals(editButton.getText().toString())) {
                editButton.setText("完成");
                delButton.setVisibility(View.VISIBLE);
                countInfoText.setVisibility(View.GONE);
                totalPriceText.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
            } else {
                editButton.setText("编辑");
                delButton.setVisibility(View.GONE);
                countInfoText.setVisibility(View.VISIBLE);
                totalPriceText.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_to_del) {
            // Nothing is sent when no product is selected. After a successful delete the presenter
            // triggers reloadCart.
            ArrayList<Long> ids = collectSelectedIds();
            if (ids.size() > 0) {
                getPresenter().deleteCarts(ids);
            }
        } else if (v.getId() == R.id.tv_to_pay) {
            // The pay action serializes one OrderApplyParams per store that has selections into
            // JSON and passes it under the "params" key to the "/home/placeOrder" route. When
            // nothing is selected it returns without navigating.
            ArrayList<OrderApplyParams> orderParams = buildOrderParams();
            if (orderParams.size() == 0) {
                return;
            }
            String json = JSON.toJSONString(orderParams);
            Postcard postcard = ARouter.getInstance().build("/home/placeOrder");
            postcard.withString("params", json);
            postcard.navigation();
        } else if (v.getId() == R.id.tv_empty) {
            // This click only acts when logged out. For an empty cart with a logged-in user the
            // same text is shown, but tapping it does nothing.
            if (!UserManager.isLoggedIn()) {
                ARouter.getInstance().build("/personal/login").navigation();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy. Both @Subscribe methods receive
        // events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public void onRefresh() {
        getPresenter().loadCartList();
    }

    /**
     * Returns early while the bottom bar is hidden (empty cart or logged out), so callers must
     * make it visible first. It adds salePrice × num for each selected product and sums num as the
     * item count. For example, selected items priced 1250×2 and 300×1 give countMoney 2800 and
     * count 3. selectAll stays true only if no product is unselected and the store list is
     * non-empty. Stores whose item list is null or empty do not clear it.
     */
    @Subscribe
    public void statusChange(SelectStatusChange change) {
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean selectAll = true;
        List<CartInfoModel> dataList = adapter.getDatas();
        int countMoney = 0;
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            for (CartInfoModel model : dataList) {
                List<Product> products = model.getItemList();
                if (products != null && products.size() > 0) {
                    for (Product product : products) {
                        if (product.isSelected()) {
                            Product.GoodsSummary goodsSummary = product.getGoodsSummary();
                            countMoney += goodsSummary.getSalePrice() * goodsSummary.getNum();
                            count += goodsSummary.getNum();
                        } else {
                            selectAll = false;
                        }
                    }
                }
            }
        } else {
            selectAll = false;
        }
        // countMoney is passed to MoneyUtils.formatYuan as a string. If that throws, the exception
        // is printed and the previous total text stays.
        try {
            totalPriceText.setText("￥"+MoneyUtils.formatYuan(""+countMoney));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // count is the number of units summed from num, not the number of distinct products.
        countInfoText.setText("共" + count + "件商品，合计");
        selectAllIcon.setSelected(selectAll);
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefreshing() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * 加载购物车数据
     */
    @Override
    public void showCartList(List<CartInfoModel> cartList) {
        // A null or empty result switches to the empty state and returns before cartList is
        // touched. The adapter keeps its previous items, but they stay hidden.
        if (CollectionUtils.isEmpty(cartList)) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            emptyText.setText("空空的，去添加点什么吧");
            return;
        } else {
            editButton.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
        // Refilling the shared list keeps the adapter pointed at the same instance.
        // notifyDataSetChanged is then needed to redraw it.
        this.cartList.clear();
        this.cartList.addAll(cartList);
        adapter.notifyDataSetChanged();
        // Runs after the bottom bar has been made visible, because statusChange returns early
        // otherwise. It syncs the totals and the select-all icon with the selection flags of the
        // new data.
        statusChange(null);
    }

    /**
     * Builds one OrderApplyParams per store that has at least one selected product, with ids
     * turned into strings by concatenation. For example, store 7 with product A selected and
     * product B not selected gives a single entry with storeId "7" and goodsList holding only A.
     */
    private ArrayList<OrderApplyParams> buildOrderParams() {
        ArrayList<OrderApplyParams> paramsList = new ArrayList<>();
        List<CartInfoModel> dataList = adapter.getDatas();
        if (dataList != null && dataList.size() > 0) {
            for (CartInfoModel model : dataList) {
                List<Product> products = model.getItemList();
                OrderApplyParams params = new OrderApplyParams();
                params.setStoreId(model.getStoreId() + "");
                boolean haveSelected = false;
                if (products != null && products.size() > 0) {
                    List<OrderApplyParams.SkuParams> skuParamsList = new ArrayList<>();
                    for (Product product : products) {
                        Product.GoodsSummary summary = product.getGoodsSummary();
                        if (product.isSelected()) {
                            OrderApplyParams.SkuParams skuParams = new OrderApplyParams.SkuParams();
                            skuParams.setRequireNum(summary.getNum());
                            skuParams.setSpuId(summary.getSpuId() + "");
                            skuParams.setSkuId(summary.getSkuId() + "");
                            skuParams.setCartId(product.getCartId() + "");
                            skuParamsList.add(skuParams);
                            haveSelected = true;
                        }
                    }
                    // goodsList is set even when it ends up empty. The haveSelected check below
                    // drops such stores from the result.
                    params.setGoodsList(skuParamsList);
                }
                if (haveSelected) {
                    paramsList.add(params);
                }
            }
        }
        return paramsList;
    }

    /**
     * Gathers the cart ids of all selected products in store-then-product order. An empty result
     * means nothing is selected.
     */
    private ArrayList<Long> collectSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        List<CartInfoModel> dataList = adapter.getDatas();
        if (dataList != null && dataList.size() > 0) {
            for (CartInfoModel model : dataList) {
                List<Product> products = model.getItemList();
                if (products != null && products.size() > 0) {
                    for (Product product : products) {
                        if (product.isSelected()) {
                            ids.add(Long.valueOf(product.getCartId()));
                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * 全选或全不选状态下执行
     */
    private void selectAll(boolean isSelect) {
        List<CartInfoModel> dataList = adapter.getDatas();
        if (dataList != null && dataList.size() > 0) {
            for (CartInfoModel model : dataList) {
                model.setSelected(isSelect);
                List<Product> products = model.getItemList();
                if (products != null && products.size() > 0) {
                    for (Product product : products) {
                        product.setSelected(isSelect);
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "购物车首页";
    }
}
