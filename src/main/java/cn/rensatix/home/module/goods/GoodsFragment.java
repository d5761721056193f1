/*
 * Shows one goods item. initViews wires the clicks and tabs, then asks the presenter for details
 * using the spuId from the arguments. showGoodsInfo fills the banner, price, shop block, favor
 * icons and detail pager. Until then goodsInfo is null, and the handlers that need it return
 * early. Buying and carting go through a spec dialog that is created once. Its callback stores the
 * chosen sku and quantity, then either places an order through a route or asks the presenter to
 * add to cart. Favor state lives in goodsInfo: presenter callbacks update it and redraw both favor
 * icons.
 */
package cn.rensatix.home.module.goods;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.router.RouteRequest;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.GoodsInfo;
import cn.rensatix.home.module.goods.adapter.BannerPageAdapter;
import cn.rensatix.home.module.goods.adapter.GoodsDetailsPagerAdapter;
import cn.rensatix.home.module.goods.detials.GoodsFaqFragment;
import cn.rensatix.home.module.goods.detials.GoodsImageListFragment;
import cn.rensatix.home.module.goods.detials.GoodsSpecFragment;
import cn.rensatix.home.module.goods.dialog.SelectSpecDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment<GoodsPresenter> implements GoodsView, View.OnClickListener {

    private ViewPager bannerPager;
    private ViewGroup bannerIndicator;
    private TextView tvSpuPrice;
    private TextView tvSales;
    private TextView tvDescribe;
    private TextView tvSpecInfo;
    private ImageView ivShopIcon;
    private TextView tvShopName;
    private TextView tvShopCity;
    private TextView tvShopTypeNum;
    private TextView tvShopCollectNum;
    private TabLayout tabLayout;
    private ViewPager detailsPager;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private ImageView collectIcon;
    /**
     * Kept in step with collectIcon, though the unfavored state uses a different image for each.
     */
    private ImageView collectIcon2;
    /**
     * Created on first use and reused, so it keeps the sku list from the goodsInfo it first saw.
     */
    private SelectSpecDialog specDialog;

    private GoodsInfo goodsInfo;
    /**
     * selectedSku and buyNum are set only by the spec dialog callback, so they stay null and 0
     * until a spec is chosen.
     */
    private GoodsInfo.Sku selectedSku;
    private int buyNum;

    /**
     * Shared by initTabs and the details pager adapter, so the order must match the fragments in
     * initDetailsPager.
     */
    private String[] tabTitles = new String[] {"详情介绍", "规格参数", "常见问题"};

    @Override protected int getLayoutId() {
        return R.layout.home_frag_goods;
    }

    @Override protected void initViews() {
        bannerPager = findView(R.id.vp_banner);
        bannerIndicator = findView(R.id.ll_banner_indicator);
        tvSpuPrice = findView(R.id.tv_spu_price);
        tvSales = findView(R.id.tv_sales);
        tvDescribe = findView(R.id.tv_describe);
        tvSpecInfo = findView(R.id.tv_spec_info);

        ivShopIcon = findView(R.id.iv_shop_icon);
        tvShopName = findView(R.id.tv_shop_name);
        tvShopCity = findView(R.id.tv_shop_city);
        tvShopTypeNum = findView(R.id.tv_shop_type_num);
        tvShopCollectNum = findView(R.id.tv_shop_collect_num);

        tabLayout = findView(R.id.tl_goods_details_tab);
        detailsPager = findView(R.id.vp_goods_details);
        appBarLayout = findView(R.id.appBarLayout);
        nestedScrollView = findView(R.id.nestedScrollView);

        collectIcon = findView(R.id.iv_collect);
        collectIcon2 = findView(R.id.iv_collect2);
        collectIcon.setOnClickListener(this);
        collectIcon2.setOnClickListener(this);

        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_back2).setOnClickListener(this);
        findView(R.id.ll_spec_select).setOnClickListener(this);
        findView(R.id.tv_go_buy).setOnClickListener(this);
        findView(R.id.tv_add_cart).setOnClickListener(this);
        findView(R.id.tv_go_details).setOnClickListener(this);
        findView(R.id.tv_call_service).setOnClickListener(this);
        findView(R.id.tv_go_shop).setOnClickListener(this);
        findView(R.id.ll_shop_container).setOnClickListener(this);
        findView(R.id.iv_more).setOnClickListener(this);
        findView(R.id.iv_more2).setOnClickListener(this);

        initTabs();
        // getArguments is filled only by newInstance. A fragment created any other way has null
        // arguments here.
        String spuId = getArguments().getString("spuId");
        getPresenter().loadGoodsDetail(spuId);
    }

    private void addToCart() {
        // A logged-out user is sent to the login route and nothing is added.
        if (!checkLogin()) return;
        if (goodsInfo == null || selectedSku == null) return;
        getPresenter().addToCart(goodsInfo.getStoreId(), goodsInfo.getSpuId(), selectedSku.getSkuId(), buyNum);
    }

    private void initTabs() {
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
    }

    private boolean checkLogin() {
        if (!UserManager.isLoggedIn()) {
            // Callers stop on false, so the action is not retried after login.
            ARouter.getInstance().build("/personal/login").navigation();
            return false;
        }
        return true;
    }

    @Override protected GoodsPresenter createPresenter() {
        return new GoodsPresenterImpl();
    }

    @Override
    protected boolean isFitLayoutSkipped() {
        return true;
    }

    @Override public void showGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        // The banner adapter also receives the indicator container and the pager itself.
        bannerPager.setAdapter(new BannerPageAdapter(getContext(), goodsInfo.getSpuImage(), bannerIndicator, bannerPager));

        // The sale price arrives as a string and is parsed as a long in cents, so "1999" is passed
        // as 1999. A non-numeric value makes Long.valueOf throw.
        tvSpuPrice.setText(MoneyUtils.formatCents(Long.valueOf(goodsInfo.getSalePrice())));
        tvSales.setText(goodsInfo.getSales() + "人买过");
        tvDescribe.setText(goodsInfo.getSpuName());

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(goodsInfo.getStoreLogo());
        requestBuilder.apply(GlideOptions.getDefaultOptions());
        requestBuilder.into(ivShopIcon);
        tvShopName.setText(goodsInfo.getStoreName());
        tvShopCity.setText(goodsInfo.getStoreAddr());
        tvShopTypeNum.setText(goodsInfo.getSpuNum() + "款商品");
        tvShopCollectNum.setText(goodsInfo.getFavoritesNum() + "人收藏");

        updateFavorIcons();
        initDetailsPager();
    }

    /**
     * Favored shows yellow on both icons. Unfavored shows white on collectIcon and black on
     * collectIcon2.
     */
    private void updateFavorIcons() {
        if (goodsInfo.isFavor()) {
            collectIcon.setImageResource(R.mipmap.home_ic_yellow_collect);
            collectIcon2.setImageResource(R.mipmap.home_ic_yellow_collect);
        } else {
            collectIcon.setImageResource(R.mipmap.home_ic_white_collect);
            collectIcon2.setImageResource(R.mipmap.home_ic_black_collect);
        }
    }

    /**
     * setupWithViewPager replaces the tabs added by initTabs with titles from the adapter. Each
     * call builds a new adapter and new page fragments.
     */
    private void initDetailsPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoodsImageListFragment.newInstance(goodsInfo.getSpuDetail()));
        fragments.add(GoodsSpecFragment.newInstance(goodsInfo.getSpuAttrList()));
        fragments.add(new GoodsFaqFragment());
        GoodsDetailsPagerAdapter adapter = new GoodsDetailsPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        detailsPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(detailsPager);
    }

    /**
     * The favorId is stored because toggleFavor needs it later to cancel.
     */
    @Override public void onFavorSuccess(String favorId) {
        showToast("收藏成功");
        goodsInfo.setFavor(true);
        goodsInfo.setFavorId(favorId);
        updateFavorIcons();
    }

    @Override public void onCancelFavorSuccess() {
        showToast("已取消");
        // favorId is left as is; toggleFavor checks only the isFavor flag.
        goodsInfo.setFavor(false);
        updateFavorIcons();
    }

    /**
     * The three spec entry points open the same dialog with operator 0, 1 or 2, which decides what
     * happens after a spec is picked.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.iv_back || view.getId() == R.id.iv_back2) {
            activity.finish();
        } else if (view.getId() == R.id.ll_spec_select) {
            showSpecDialog(0);
        } else if (view.getId() == R.id.tv_go_buy) {
            showSpecDialog(1);
        } else if (view.getId() == R.id.tv_add_cart) {
            showSpecDialog(2);
        } else if (view.getId() == R.id.tv_go_details) {
            // Expands the app bar and scrolls the content to the top.
            appBarLayout.setExpanded(true, true);
            nestedScrollView.scrollTo(0, 0);
        } else if (view.getId() == R.id.tv_call_service) {
            if (goodsInfo != null) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + goodsInfo.getPhone())));
            }
        } else if (view.getId() == R.id.iv_collect || view.getId() == R.id.iv_collect2) {
            toggleFavor();
        } else if (view.getId() == R.id.tv_go_shop || view.getId() == R.id.ll_shop_container) {
            if (goodsInfo != null) {
                RouteRequest request = RouteRequest.parse("/home/shopDetails");
                request.addParam("storeId", goodsInfo.getStoreId());
                request.go();
            }
        } else if (view.getId() == R.id.iv_more || view.getId() == R.id.iv_more2) {
            showToast("功能暂未开放，敬请期待");
        }
    }

    private void toggleFavor() {
        if (!checkLogin()) return;
        if (goodsInfo == null) return;
        // The current isFavor flag chooses between cancel by the stored favorId and add by store
        // and spu.
        if (goodsInfo.isFavor()) {
            getPresenter().cancelFavor(goodsInfo.getFavorId());
        } else {
            getPresenter().addFavor(goodsInfo.getStoreId(), goodsInfo.getSpuId());
        }
    }

    /**
     * Returns null until both the goods and a sku are present. Otherwise it serializes, with
     * fastjson, a one-element list holding one store whose goods list has one sku line with the
     * chosen quantity.
     */
    private String buildOrderParams() {
        if (goodsInfo == null || selectedSku == null) return null;
        List<OrderApplyParams.SkuParams> goodsList = new ArrayList<>();
        OrderApplyParams.SkuParams skuParams = new OrderApplyParams.SkuParams();
        skuParams.setRequireNum(buyNum);
        skuParams.setSpuId(goodsInfo.getSpuId());
        skuParams.setSkuId(selectedSku.getSkuId());
        goodsList.add(skuParams);

        OrderApplyParams orderApplyParams = new OrderApplyParams();
        orderApplyParams.setStoreId(goodsInfo.getStoreId());
        orderApplyParams.setGoodsList(goodsList);

        List<OrderApplyParams> list = new ArrayList<>();
        list.add(orderApplyParams);

        return JSON.toJSONString(list);
    }

    private void placeOrder() {
        String params = buildOrderParams();
        if (params == null) return;
        // The order page receives the JSON as the "params" string extra.
        Postcard postcard = ARouter.getInstance().build("/home/placeOrder");
        postcard.withString("params", params);
        postcard.navigation();
    }

    // operator: 0 = select spec only, 1 = buy now, 2 = add to cart
    private void showSpecDialog(int operator) {
        if (goodsInfo == null) return;
        if (specDialog == null) {
            // The callback's own operator parameter shadows the method's. The action therefore
            // follows the operator the dialog reports, not the one this dialog was first created
            // with.
            specDialog = new SelectSpecDialog(activity, goodsInfo.getSkuList(), new SelectSpecDialog.SpecSelectListener() {
                @Override public void onSpecSelected(GoodsInfo.Sku sku, String selectedSpec, int quantity, int operator) {
                    // Stored before acting, because placeOrder and addToCart read selectedSku
                    // and buyNum.
                    selectedSku = sku;
                    buyNum = quantity;
                    tvSpecInfo.setText(selectedSpec);

                    if (operator == 1) {
                        placeOrder();
                    } else if (operator == 2) {
                        addToCart();
                    }
                }
            });
        }
        // Runs on each call, so a reused dialog opens with the operator of the current click.
        specDialog.showWithOperator(operator);
    }

    @Override
    public String getPageName() {
        return "商品详情";
    }

    /**
     * The only path that sets the "spuId" argument that initViews reads.
     */
    public static BaseFragment newInstance(String spuId) {
        BaseFragment fragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("spuId", spuId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
