package cn.rensatix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.rensatix.Screens;
import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.router.TertiaryFragmentProvider;
import cn.rensatix.home.market.MarketHolder;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Hosts the page the main screen gets from /home/service. */
    public static class Host extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            return (BaseFragment) ((TertiaryFragmentProvider) ARouter.getInstance().build("/home/service").navigation()).getFragment();
        }
    }

    static class Search {
    }

    static class Goods {
    }

    static class Shop {
    }

    static class City {
    }

    private Host home;

    @Before
    public void open() throws Exception {
        Screens.startServer();
        Routes.useThisApplication();
        home = Screens.launch(Host.class);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    @Test
    public void showsBannerMenuAndGoodsSplitByPosition() {
        ViewPager banner = home.findViewById(R.id.vp_ad);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_indicator_container)).getChildCount());
        assertEquals(8, list(R.id.rv_menu).getAdapter().getItemCount());
        TextView firstMenu = list(R.id.rv_menu).getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("水泥砂浆", firstMenu.getText().toString());
        assertEquals(8, list(R.id.rv_goods).getAdapter().getItemCount());
    }

    private void settle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.idle();
    }

    @Test
    public void goodsLoadMoreUntilNoMoreAndRefreshStartsOver() {
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout);
        View noMore = home.findViewById(cn.rensatix.base.R.id.tv_no_more_data);
        refresh.autoLoadMore();
        settle();
        assertEquals(11, list(R.id.rv_goods).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noMore.getVisibility());
        refresh.autoRefresh();
        settle();
        assertEquals(8, list(R.id.rv_goods).getAdapter().getItemCount());
        assertEquals(View.GONE, noMore.getVisibility());
    }
    @Test
    public void tapsOpenTheLinkedScreens() throws Exception {
        String search = Routes.screen("/home/search", Search.class);
        home.findViewById(R.id.ll_search).performClick();
        Intent next = Routes.started();
        assertEquals(search, next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowHistory", false));

        ((ViewPager) home.findViewById(R.id.vp_ad)).getChildAt(0).performClick();
        next = Routes.started();
        assertEquals(search, next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("categoryId"));

        String shop = Routes.screen("/home/shopDetails", Shop.class);
        RecyclerView menu = list(R.id.rv_menu);
        menu.getChildAt(7).performClick();
        next = Routes.started();
        assertEquals(shop, next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("storeId"));

        String goods = Routes.screen("/home/goodsDetails", Goods.class);
        list(R.id.rv_goods).getChildAt(1).performClick();
        next = Routes.started();
        assertEquals(goods, next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("spuId"));
    }
    @Test
    public void pickedCityIsShownAndItsMarketsLoaded() throws Exception {
        String city = Routes.screen("/home/city", City.class);
        home.findViewById(R.id.tv_city_name).performClick();
        Intent picker = Routes.started();
        assertEquals(city, picker.getComponent().getClassName());
        CityInfo shanghai = new CityInfo();
        shanghai.setCityName("上海市");
        shanghai.setCityCode("021");
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", shanghai));
        Screens.idle();
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals("真北路建材市场", MarketHolder.getMarkets().get(0).getMarketName());
        assertEquals(1, MarketHolder.getMarkets().size());
    }
}
