/*
 * Home screen fragment that shows an ad pager, a menu grid fed by ads, a paged two-column goods
 * grid and the current city. initViews wires up the views and starts the first ad and goods loads
 * through the presenter, which calls back showAds and showGoods. Pull-to-refresh and load-more
 * share the pageNo counter with showGoods, which rolls it back on an empty page. A chosen city
 * returns through onActivityResult and is posted on EventBus, then handled by this same fragment.
 * The fragment also reacts to the first location fix by loading markets for that city.
 */
package cn.rensatix.home.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.model.CityChangeEvent;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.model.FirstLocationEvent;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.AdInfo;
import cn.rensatix.home.model.HomeGoodsInfo;
import cn.rensatix.home.module.home.adapter.AdPageAdapter;
import cn.rensatix.home.module.home.adapter.GoodsListAdapter;
import cn.rensatix.home.module.home.adapter.MenuListAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView,
        OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private ViewPager adPager;
    private ViewGroup indicatorContainer;
    private MenuListAdapter menuAdapter;
    private GoodsListAdapter goodsAdapter;
    private TextView cityNameView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last requested; every goods call uses a fixed page size of 8.
     */
    private int pageNo = 1;

    private void setCityName(String name) {
        cityNameView.setText(name);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLayoutId(R.layout.home_title_home);
        return titleBarConfig;
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_home;
    }

    @Override
    protected void initViews() {
        adPager = findView(R.id.vp_ad);
        adPager.setPageMargin(ScreenUtils.dpToPx(12.0F));

        cityNameView = findView(R.id.tv_city_name);
        cityNameView.setOnClickListener(this);

        refreshLayout = findView(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        indicatorContainer = findView(R.id.ll_indicator_container);
        RecyclerView menu = findView(R.id.rv_menu);
        menu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuAdapter = new MenuListAdapter();
        menu.setAdapter(menuAdapter);

        RecyclerView goods = findView(R.id.rv_goods);
        goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        goodsAdapter = new GoodsListAdapter();
        goods.setAdapter(goodsAdapter);

        findView(R.id.ll_search).setOnClickListener(this);

        // Only this first goods load asks for the loading indicator; refresh and load-more pass
        // false.
        getPresenter().loadAds();
        pageNo = 1;
        getPresenter().loadGoods(pageNo, 8, false, true);

        // If no location is known yet, the city label stays unchanged until onFirstLocation or a
        // city change fills it.
        LocationInfo location = LocationManager.getInstance().getLocation(getContext());
        if (location != null) {
            setCityName(location.getAddress());
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and showGoods steps it back if that page comes
        // back empty or the request fails, so the next load-more asks for the same page again.
        pageNo++;
        getPresenter().loadGoods(pageNo, 8, true, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts paging at page 1 and also reloads the ads.
        pageNo = 1;
        getPresenter().loadGoods(pageNo, 8, false, false);
        getPresenter().loadAds();
    }

    @Override
    public void showGoods(List<HomeGoodsInfo> goodsInfoList, boolean isLoadMore) {
        if (isLoadMore) {
            goodsAdapter.addGoods(goodsInfoList);
            refreshLayout.finishLoadMore();
            // A null list comes from a failed request and counts as an empty page here.
            if (goodsInfoList == null || goodsInfoList.size() == 0) {
                pageNo--;
            }
        } else {
            goodsAdapter.setGoods(goodsInfoList);
            refreshLayout.finishRefresh();
        }
        // A short page ends paging: pages of 8, 8 and then 3 items stop load-more after the third,
        // and a null list ends it as well.
        if (goodsInfoList == null || goodsInfoList.size() < 8) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showAds(List<AdInfo> ads) {
        // Position 1 ads feed the pager and position 2 ads feed the menu grid.
        adPager.setAdapter(new AdPageAdapter(getContext(), filterAdsByPosition(ads, 1),
                indicatorContainer, adPager));
        menuAdapter.setAds(filterAdsByPosition(ads, 2));
    }

    private List<AdInfo> filterAdsByPosition(List<AdInfo> list, int positionId) {
        // A null or empty list is returned as is, so both adapters receive null after a failed ad
        // load.
        if (list == null || list.size() == 0) {
            return list;
        }
        List<AdInfo> homeAds = new ArrayList<>();
        for (AdInfo info : list) {
            if (info.getPositionId() == positionId) {
                homeAds.add(info);
            }
        }
        return homeAds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the city picker started in onClick; the chosen city is stored and
        // broadcast, and the broadcast also reaches onCityChange here.
        if (requestCode == 1 && data != null) {
            CityInfo cityInfo = (CityInfo) data.getSerializableExtra("city");
            if (cityInfo != null) {
                LocationManager.getInstance().setCityInfo(cityInfo);
                EventBus.getDefault().post(new CityChangeEvent(cityInfo));
            }
        }
    }

    /**
     * Delivered on the main thread; updates the label and loads markets by the new city's code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityChangeEvent changeEvent) {
        setCityName(changeEvent.getCityInfo().getCityName());
        getPresenter().loadMarkets(changeEvent.getCityInfo().getCityCode());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            Postcard postcard = ARouter.getInstance().build("/home/search");
            postcard.withBoolean("isShowHistory", true);
            postcard.navigation();
        } else if (v.getId() == R.id.tv_city_name) {
            // Started for a result so that onActivityResult receives the picked city.
            ARouter.getInstance().build("/home/city").navigation(activity, 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLocation(FirstLocationEvent locationEvent) {
        setCityName(locationEvent.getLocationInfo().getAddress());
        // Loads markets for the city reported by the first location fix.
        getPresenter().loadMarkets(locationEvent.getLocationInfo().getCity());
    }


}
