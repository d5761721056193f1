/*
 * Shop details page built entirely from a ShopInfo passed in the arguments, with no load request
 * of its own. initViews fills the logo, name, description, add time, address, phone and company
 * fields and a three-column grid of certificate images. The favourite button reuses
 * ShopPresenterImpl: once login is confirmed it adds or cancels, and the callbacks update the
 * flag, id and count on shopInfo before redrawing the button and the count line. Tapping the phone
 * number opens the dialer.
 */
package cn.rensatix.home.module.shop.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.home.R;
import cn.rensatix.home.model.ShopInfo;
import cn.rensatix.home.module.shop.ShopPresenter;
import cn.rensatix.home.module.shop.ShopPresenterImpl;
import cn.rensatix.home.module.shop.ShopView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ShopDetailFragment extends BaseFragment<ShopPresenter>
        implements View.OnClickListener, ShopView{

    /**
     * When this is null, initViews stops early and no other view is looked up.
     */
    private ShopInfo shopInfo;   //店铺信息
    private TextView favorView;  //收藏
    /**
     * Only this page shows the favourite count, and updateFavorView rewrites it on every change.
     */
    private TextView favorCountView;


    public static ShopDetailFragment newInstance(ShopInfo shopInfo) {
        Bundle args = new Bundle();
        // initViews reads the object back under the same "shop" key.
        args.putSerializable("shop", shopInfo);
        ShopDetailFragment fragment = new ShopDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.home_frag_shop_detail;
    }

    @Override protected void initViews() {
        shopInfo = (ShopInfo) getArguments().getSerializable("shop");
        // Returning here skips all view setup, so the favourite handlers depend on shopInfo having
        // been passed.
        if (shopInfo == null) {
            showEmptyView("打开失败");
            return;
        }
        ImageView imageView = findView(R.id.iv_shop_image);
        TextView nameView = findView(R.id.tv_shop_name);
        favorCountView = findView(R.id.tv_favor_count);
        TextView spuCountView = findView(R.id.tv_spu_count);
        TextView descView = findView(R.id.tv_desc);
        TextView timeView = findView(R.id.tv_time);
        TextView addressView = findView(R.id.tv_address);
        TextView phoneView = findView(R.id.tv_phone);
        TextView companyView = findView(R.id.tv_company_name);
        RecyclerView recyclerView = findView(R.id.rv_certificates);
        favorView = findView(R.id.tv_favor);
        favorView.setOnClickListener(this);
        phoneView.setOnClickListener(this);

        // Certificates are laid out three per row from the URL list in getOtherInfo.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new CertificatesAdapter(getContext(), shopInfo.getOtherInfo()));
        RequestBuilder<Drawable> builder = Glide.with(activity).load(shopInfo.getLogo());
        builder.apply(GlideOptions.getDefaultOptions());
        builder.into(imageView);
        nameView.setText(shopInfo.getStoreName());
        spuCountView.setText(shopInfo.getSpuNum() + "款商品");
        descView.setText(shopInfo.getDescription());
        timeView.setText(shopInfo.getAddTime());
        addressView.setText(shopInfo.getStoreAddr());
        phoneView.setText(shopInfo.getPhone());
        companyView.setText(shopInfo.getStoreName());
        updateFavorView();
    }

    /**
     * This page never calls loadShopInfo, so no shop info arrives here.
     */
    @Override public void showShopInfo(ShopInfo shopInfo) {
    }

    @Override public void onFavorSuccess(String favorId) {
        showToast("收藏成功");
        shopInfo.setFavor(true);
        shopInfo.setFavorId(favorId);
        // The count is changed locally: 7 becomes 8, and the count line then reads "8人收藏".
        shopInfo.setFavoritesNum(shopInfo.getFavoritesNum() + 1);
        updateFavorView();
    }

    @Override public void onCancelFavor() {
        showToast("已取消");
        shopInfo.setFavor(false);
        // The reverse of onFavorSuccess: 8 becomes 7. favorId is left as it is.
        shopInfo.setFavoritesNum(shopInfo.getFavoritesNum() - 1);
        updateFavorView();
    }

    /**
     * The same login gate as the shop home page: it returns false after routing to
     * /personal/login.
     */
    private boolean checkLogin() {
        if (!UserManager.isLoggedIn()) {
            ARouter.getInstance().build("/personal/login").navigation();
            return false;
        }

        return true;
    }

    /**
     * Redraws the count and the button from shopInfo. Both views must have been found in
     * initViews.
     */
    private void updateFavorView() {
        favorCountView.setText(shopInfo.getFavoritesNum() + "人收藏");
        if (shopInfo.isFavor()) {
            favorView.setBackgroundResource(R.drawable.home_shape_stroke_oval_gray_button);
            favorView.setText("已收藏");
            favorView.setTextColor(ContextCompat.getColor(activity, R.color.black_one));
        } else {
            favorView.setBackgroundResource(R.drawable.home_shape_stroke_oval_red_button);
            favorView.setText("收藏");
            favorView.setTextColor(ContextCompat.getColor(activity, R.color.red_one));
        }
    }

    @Override protected void onMenuClicked() {
        showToast("功能暂未开放，敬请期待");
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tv_favor) {
            if (checkLogin()) {
                if (shopInfo.isFavor()) {
                    getPresenter().cancelFavor(shopInfo.getFavorId());
                } else {
                    // Uses the id that ShopFragment.showShopInfo set on shopInfo, since this page
                    // keeps no storeId field.
                    getPresenter().addFavor(shopInfo.getStoreId());
                }
            }
        } else if (v.getId() == R.id.tv_phone) {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getPhone()));
            startActivity(intent);
        }
    }

    @Override protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setTitle("店铺详情");
        config.withBack();
        return config;
    }

    @Override protected ShopPresenter createPresenter() {
        return new ShopPresenterImpl();
    }

    @Override public String getPageName() {
        return "店铺详情";
    }
}
