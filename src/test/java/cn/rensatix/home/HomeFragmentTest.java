/*
 * Robolectric tests of the home tab, hosted alone in Host and fed by the local test server. The
 * banner, menu and goods lists are checked on first load. Goods paging runs through the
 * SmartRefreshLayout, and settle advances the clock so that its delayed work has run before the
 * counts are read. The last case taps one element of each area and checks which screen and extra
 * each one opens.
 */
package cn.rensatix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.rensatix.base.router.HomeFragmentProvider;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.search.SearchActivity;
import cn.rensatix.home.module.shop.ShopActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Hosts the page the main screen gets from /home/service. */
    public static class Host extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            // Gets the fragment by navigating ARouter to the "/home/service" provider. The casts
            // fail if a different provider or fragment type comes back.
            return (BaseFragment) ((HomeFragmentProvider) ARouter.getInstance().build("/home/service").navigation()).getFragment();
        }
    }

    private Host home;

    @Before
    public void open() {
        Screens.startServer();
        home = Screens.launch(Host.class);
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    @Test
    public void showsBannerMenuAndGoodsSplitByPosition() {
        ViewPager banner = home.findViewById(R.id.vp_ad);
        assertEquals(3, banner.getAdapter().getCount());
        // There is one indicator dot per banner page: 3 pages and 3 dots.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_indicator_container)).getChildCount());
        assertEquals(8, list(R.id.rv_menu).getAdapter().getItemCount());
        TextView firstMenu = list(R.id.rv_menu).getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("水泥砂浆", firstMenu.getText().toString());
        // The first page of goods holds 8 items.
        assertEquals(8, list(R.id.rv_goods).getAdapter().getItemCount());
    }

    private void settle() {
        // Advances the main looper clock by 3 seconds so that delayed tasks from loading and
        // refreshing run, then lets the remaining work go idle.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.idle();
    }

    @Test
    public void goodsLoadMoreUntilNoMoreAndRefreshStartsOver() {
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefreshLayout);
        View noMore = home.findViewById(cn.rensatix.base.R.id.tv_no_more_data);
        refresh.autoLoadMore();
        settle();
        // Load more appends the next page, giving 8 + 3 = 11. The no-more footer shows because the
        // server has nothing after that page.
        assertEquals(11, list(R.id.rv_goods).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noMore.getVisibility());
        refresh.autoRefresh();
        settle();
        // Refresh drops the appended page and hides the footer again.
        assertEquals(8, list(R.id.rv_goods).getAdapter().getItemCount());
        assertEquals(View.GONE, noMore.getVisibility());
    }
    @Test
    public void tapsOpenTheLinkedScreens() {
        home.findViewById(R.id.ll_search).performClick();
        assertTrue(Screens.started(SearchActivity.class).getBooleanExtra("isShowHistory", false));

        ((ViewPager) home.findViewById(R.id.vp_ad)).getChildAt(0).performClick();
        // The first banner child opens search for category 11.
        assertEquals("11", Screens.started(SearchActivity.class).getStringExtra("categoryId"));

        // The eighth and last menu item opens a shop.
        list(R.id.rv_menu).getChildAt(7).performClick();
        assertEquals("1", Screens.started(ShopActivity.class).getStringExtra("storeId"));

        list(R.id.rv_goods).getChildAt(1).performClick();
        assertEquals("1002", Screens.started(GoodsActivity.class).getStringExtra("spuId"));
    }
}
