/*
 * Tests the search screen reached through the "/home/search" route. It covers keyword history kept
 * in AppPrefs, the goods and shop result pages in a ViewPager, paging, the market and price
 * filters, and price sorting. The search helper types a keyword, fires IME_ACTION_SEARCH and
 * idles. page digs from the activity's container fragment to the result fragment's pager and
 * returns the goods or shop page, which the tests read through Screens.texts.
 */
package cn.rensatix.home.search;

import static cn.rensatix.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.rensatix.Screens;
import cn.rensatix.home.R;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.home.model.MarketInfo;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.search.result.goods.SearchGoodsFragment;
import cn.rensatix.home.module.search.result.shop.SearchShopFragment;
import cn.rensatix.home.module.shop.ShopActivity;
import cn.rensatix.home.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void historyIsKeptSearchedAndCleared() {
        Activity a = Screens.open(ARouter.getInstance().build("/home/search").withBoolean("isShowHistory", true));
        search(a, "");
        // An empty keyword is refused with a toast and nothing is stored, so the history stays
        // null and not an empty list.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getSearchHistory(a));

        search(a, "水泥");
        assertEquals(3, texts(goods(a).getView(), R.id.tv_desc).size());
        // Back returns from the results to the history view, whose first child holds the saved
        // keyword.
        Screens.click(a, R.id.iv_back);
        ViewGroup history = a.findViewById(R.id.fl_history);
        assertEquals("水泥", ((TextView) history.getChildAt(0)).getText().toString());

        // Tapping a history entry both fills the search box and runs the search again.
        Screens.tap(history.getChildAt(0));
        assertEquals("水泥", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertEquals(3, texts(goods(a).getView(), R.id.tv_desc).size());
        Screens.click(a, R.id.iv_back);
        Screens.click(a, R.id.iv_clean);
        // Clearing empties the history view and the stored prefs, and the prefs go back to null.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_history)).getChildCount());
        assertNull(AppPrefs.getSearchHistory(a));
    }

    @Test
    public void goodsResultsPageFindNothingAndOpenGoods() {
        Activity a = Screens.open(ARouter.getInstance().build("/home/search").withString("categoryId", "1"));
        assertEquals(4, texts(goods(a).getView(), R.id.tv_desc).size());

        // An empty key lists every goods item in pages of ten: ten at first, and onLoadMore brings
        // the total to eleven.
        a = Screens.open(ARouter.getInstance().build("/home/search").withString("key", ""));
        SearchGoodsFragment goods = goods(a);
        assertEquals(10, texts(goods.getView(), R.id.tv_desc).size());
        goods.onLoadMore(null);
        Screens.idle();
        assertEquals(11, texts(goods.getView(), R.id.tv_desc).size());

        ((ViewGroup) goods.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        assertEquals("1007", Screens.started(GoodsActivity.class).getStringExtra("spuId"));

        search(a, "不存在的东西");
        // A search with no match shows the base error view inside the goods page, not a toast.
        assertTrue(texts(goods.getView(), R.id.base_tv_error).contains("没找到相关商品"));
    }

    @Test
    public void shopResultsFilterByMarketAndOpenShopOrGoods() {
        // MarketHolder is static and set before the screen opens, so the market filter lists
        // exactly these two markets.
        MarketHolder.setMarkets(Arrays.asList(market("1", "十里河建材市场"), market("3", "真北路建材市场")));
        Activity a = Screens.open(ARouter.getInstance().build("/home/search").withString("key", "钢"));
        SearchShopFragment shops = (SearchShopFragment) page(a, 1);
        View view = shops.getView();
        assertEquals(Arrays.asList("宏达建材商行", "沪通管业"), texts(view, R.id.tv_shop_name));
        assertEquals("¥42.00", texts(view, R.id.tv_spu_price1).get(0));

        Screens.tap(view.findViewById(R.id.ll_screen_container));
        Screens.find(a.findViewById(R.id.rv_screen_menus), "真北路建材市场").performClick();
        Screens.click(a, R.id.tv_confirm);
        // Choosing market 3 leaves only 沪通管业, the shop whose storeId is "3" below.
        assertEquals(Arrays.asList("沪通管业"), texts(view, R.id.tv_shop_name));

        view.findViewById(R.id.iv_spu_image1).performClick();
        assertEquals("1011", Screens.started(GoodsActivity.class).getStringExtra("spuId"));
        view.findViewById(R.id.ll_shop_container).performClick();
        assertEquals("3", Screens.started(ShopActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void historyKeepsTheTenNewestInOrder() {
        Activity a = Screens.open(ARouter.getInstance().build("/home/search").withBoolean("isShowHistory", true));
        // Trace: k1 to k11 overflow the ten slots and k1 is dropped. Searching k5 again neither
        // duplicates nor moves it, so the stored list stays k2 to k11, oldest first.
        for (int i = 1; i <= 11; i++) {
            search(a, "k" + i);
        }
        search(a, "k5");
        List<String> expected = new ArrayList<>();
        for (int i = 2; i <= 11; i++) {
            expected.add("k" + i);
        }
        assertEquals(expected, AppPrefs.getSearchHistory(a));
    }

    @Test
    public void priceSortAndPriceRangeAreSent() {
        Activity a = Screens.open(ARouter.getInstance().build("/home/search").withString("key", "水泥"));
        View view = goods(a).getView();
        // The default order is the server's. The first tap on price sorts high to low and the
        // second low to high.
        assertEquals(Arrays.asList("26.00", "18.00", "128.00"), texts(view, R.id.tv_price));
        Screens.tap(view.findViewById(R.id.ll_price_container));
        assertEquals(Arrays.asList("128.00", "26.00", "18.00"), texts(view, R.id.tv_price));
        Screens.tap(view.findViewById(R.id.ll_price_container));
        assertEquals(Arrays.asList("18.00", "26.00", "128.00"), texts(view, R.id.tv_price));

        Screens.tap(view.findViewById(R.id.ll_screen_container));
        ((EditText) a.findViewById(R.id.et_min_price)).setText("50");
        ((EditText) a.findViewById(R.id.et_max_price)).setText("20");
        Screens.click(a, R.id.tv_confirm);
        // A maximum below the minimum is refused with a toast, and the list is left as it was.
        assertEquals("最大金额不能小于最小金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_min_price)).setText("20");
        ((EditText) a.findViewById(R.id.et_max_price)).setText("100");
        Screens.click(a, R.id.tv_confirm);
        // Between 20 and 100, only the 26.00 item stays.
        assertEquals(Arrays.asList("26.00"), texts(view, R.id.tv_price));
    }

    private static void search(Activity a, String keyword) {
        EditText input = a.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idles so that the results have loaded before the caller asserts on them.
        Screens.idle();
    }

    private static Fragment page(Activity a, int index) {
        Fragment search = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(cn.rensatix.base.R.id.base_fl_container);
        Fragment result = search.getChildFragmentManager().findFragmentById(R.id.fl_container);
        ViewPager pager = result.getView().findViewById(R.id.vp_result);
        // The pager only creates a page once it is shown, so the page is selected and idled before
        // the child fragments are searched.
        pager.setCurrentItem(index);
        Screens.idle();
        for (Fragment f : result.getChildFragmentManager().getFragments()) {
            // For index 0 this matches the SearchGoodsFragment; for any other index it matches the
            // first fragment that is not one.
            if ((index == 0) == (f instanceof SearchGoodsFragment)) {
                return f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static SearchGoodsFragment goods(Activity a) {
        SearchGoodsFragment goods = (SearchGoodsFragment) page(a, 0);
        // A null view means the page was never created, so a failure shows up here rather than in
        // a later lookup.
        assertNotNull(goods.getView());
        return goods;
    }

    private static MarketInfo market(String id, String name) {
        MarketInfo m = new MarketInfo();
        m.setMarketId(id);
        m.setMarketName(name);
        return m;
    }
}
