/*
 * Shop home page with a header (logo, name, address, product count, favourite button) above an
 * embedded goods list limited to this shop. The store id comes in through the fragment arguments,
 * seeds the child SearchGoodsFragment in initViews, and goes to ShopPresenter each time
 * customLoading runs. The presenter's callbacks all update the shared shopInfo object and then
 * redraw the favourite button from it. Tapping the header opens ShopDetailActivity with that
 * ShopInfo, and the search field sends keywords to the goods list.
 */
package cn.rensatix.home.module.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.home.R;
import cn.rensatix.home.model.ShopInfo;
import cn.rensatix.home.module.search.result.goods.SearchGoodsFragment;
import cn.rensatix.home.module.shop.detail.ShopDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ShopFragment extends BaseFragment<ShopPresenter> implements ShopView,
        View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Read from the arguments in initViews, and also written onto every ShopInfo that showShopInfo
     * receives.
     */
    private String storeId;      //店铺ID
    private EditText searchEditText;   //搜索框
    /**
     * Null until the first showShopInfo. customLoading checks for null to decide whether to show
     * the loading indicator, and the favourite and header handlers read this object.
     */
    private ShopInfo shopInfo;         //店铺信息
    private TextView favorView;        //收藏
    private SearchGoodsFragment goodsFragment;

    /**
     * Stores the id under the "storeId" argument key, the same key initViews reads back.
     */
    public static ShopFragment newInstance(String shopId) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putString("storeId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.home_frag_shop;
    }

    @Override protected void initViews() {
        storeId = getArguments().getString("storeId");
        // Runs before the header views are wired, but after storeId is read, because newInstance
        // needs the id.
        showGoodsFragment();
        searchEditText = findView(R.id.et_search);
        searchEditText.setOnEditorActionListener(this);
        favorView = findView(R.id.tv_favor);
        favorView.setOnClickListener(this);
        findView(R.id.ll_shop_container).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_menu).setOnClickListener(this);
    }

    //展示店铺信息
    @Override public void showShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        // ShopDetailFragment adds favourites with shopInfo.getStoreId(), so the id is set on the
        // object before it is handed to that page.
        shopInfo.setStoreId(storeId);
        ImageView imageView = findView(R.id.iv_shop_image);
        TextView nameView = findView(R.id.tv_shop_name);
        TextView cityView = findView(R.id.tv_city);
        TextView spuCountView = findView(R.id.tv_spu_count);
        RequestBuilder<Drawable> builder = Glide.with(activity).load(shopInfo.getLogo());
        builder.apply(GlideOptions.getDefaultOptions());
        builder.into(imageView);
        nameView.setText(shopInfo.getStoreName());
        cityView.setText(shopInfo.getStoreAddr());
        // For example, a spu count of 12 is shown as "12款商品".
        spuCountView.setText(shopInfo.getSpuNum() + "款商品");
        updateFavorView();
    }

    private void showGoodsFragment() {
        // storeId is the third argument, which limits the list to this shop. replace swaps out any
        // fragment already in fl_goods_container, so the lists do not stack.
        goodsFragment = SearchGoodsFragment.newInstance("", "", storeId);
        goodsFragment.setScreenEnabled(false);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_goods_container, goodsFragment).commit();
    }

    //收藏成功
    @Override public void onFavorSuccess(String favorId) {
        showToast("收藏成功");
        shopInfo.setFavor(true);
        shopInfo.setFavorId(favorId);
        // The count is changed locally (41 becomes 42) instead of being reloaded from the server.
        shopInfo.setFavoritesNum(shopInfo.getFavoritesNum() + 1);
        updateFavorView();
    }

    //取消收藏
    @Override public void onCancelFavor() {
        showToast("已取消");
        shopInfo.setFavor(false);
        shopInfo.setFavoritesNum(shopInfo.getFavoritesNum() - 1);
        updateFavorView();
    }

    @Override public void customLoading() {
        super.customLoading();
        // Runs each time the page is shown, so a favourite changed on the detail page comes back.
        // The loading indicator is shown only while no shop info has arrived yet. Later reloads
        // refresh the header in place.
        getPresenter().loadShopInfo(storeId, shopInfo == null);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        } else if (v.getId() == R.id.ll_shop_container) {   //点击顶部
            Intent intent = new Intent(activity, ShopDetailActivity.class);
            // Passed under the "shop" key, which ShopDetailActivity reads with
            // getSerializableExtra.
            intent.putExtra("shop", shopInfo);
            activity.startActivity(intent);
        } else if (v.getId() == R.id.tv_favor) {        //收藏按钮
            // A logged-out user is sent to the login page and no request is made.
            if (checkLogin()) {
                // The current isFavor flag picks the call: a favourited shop is cancelled by its
                // favorId, otherwise a favourite is added by storeId.
                if (shopInfo.isFavor()) {
                    getPresenter().cancelFavor(shopInfo.getFavorId());
                } else {
                    getPresenter().addFavor(storeId);
                }
            }
        } else if (v.getId() == R.id.iv_menu) {
            showToast("功能暂未开放，敬请期待");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action is handled and consumed. Returning false for any other action
        // lets the default handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //搜索店铺内商品
            String keyword = searchEditText.getText().toString();
            goodsFragment.setKeyword(keyword);
            return true;
        }
        return false;
    }

    private boolean checkLogin() {
        // Returns false after starting navigation to /personal/login, so callers just skip their
        // action.
        if (!UserManager.isLoggedIn()) {
            ARouter.getInstance().build("/personal/login").navigation();
            return false;
        }

        return true;
    }

    /**
     * Redraws the button from shopInfo.isFavor(): a gray outline and black text when favourited, a
     * red outline and red text otherwise. shopInfo must be non-null.
     */
    private void updateFavorView() {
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

    @Override protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.home_title_shop);
        return config;
    }

    @Override protected ShopPresenter createPresenter() {
        return new ShopPresenterImpl();
    }

    @Override public String getPageName() {
        return "店铺主页";
    }

}
