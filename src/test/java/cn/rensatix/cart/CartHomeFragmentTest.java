/*
 * Robolectric tests of the cart tab, hosted alone in Host and served by the local test server.
 * Most cases log in and fill the cart through Screens.post before launch builds the activity, so
 * the first load already sees those lines. in finds a control by walking up from a visible store
 * or product name, and tap and on wrap it. The 1000dp-tall screen leaves room for the rows the
 * lookups need to be laid out. tearDown destroys whatever activity launch built.
 */
package cn.rensatix.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.rensatix.Screens;
import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.router.CartFragmentProvider;
import cn.rensatix.base.router.RouterServiceFactory;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.placeorder.PlaceOrderActivity;
import cn.rensatix.home.module.shop.ShopActivity;
import cn.rensatix.personal.module.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartHomeFragmentTest {

    /** The cart tab in a plain screen, made through its route as MainFragment makes it. */
    public static class Host extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            // The cast requires the provider to hand back a BaseFragment; any other fragment type
            // fails with ClassCastException.
            return (BaseFragment) RouterServiceFactory.getService(CartFragmentProvider.class, "/cart/service").getFragment();
        }
    }

    /**
     * This stays null in a test that never calls launch, which is why tearDown checks it.
     */
    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() {
        Screens.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private void launch() {
        // setup takes the activity through create, start, resume and visible. Screens.idle then
        // lets work queued by the first load run before host is read.
        controller = Robolectric.buildActivity(Host.class).setup();
        Screens.idle();
        host = controller.get();
    }

    private Fragment page() {
        // The tab is the fragment BaseActivity placed in its container, looked up by the base
        // module's id.
        return host.getSupportFragmentManager().findFragmentById(cn.rensatix.base.R.id.base_fl_container);
    }

    /** Puts sku × num lines in the logged-in user's cart through the server. */
    private static void add(long... skuAndNum) {
        // Arguments are read in pairs, sku then count, so their number must be even. For example,
        // add(100101, 2, 100201, 1) posts {skuId:100101,num:2} and then {skuId:100201,num:1}.
        for (int i = 0; i < skuAndNum.length; i += 2) {
            // Any response code other than 0 fails the test at the pair that was refused.
            assertEquals(0, Screens.post("tower/cart/add", "{skuId:" + skuAndNum[i] + ",num:" + skuAndNum[i + 1] + "}").getIntValue("code"));
        }
    }

    /** The view with this id in the row that shows text (a store or product name). */
    private View in(String text, int id) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the string, ignoring case, and uses the first
        // one found. A text that is not on screen makes get(0) throw.
        host.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the name to the nearest ancestor whose subtree holds the id, which is the
        // row the name belongs to. findViewById also matches the view itself.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private void tap(String text, int id) {
        Screens.tap(in(text, id));
    }

    private boolean on(String text, int id) {
        return in(text, id).isSelected();
    }

    private String text(int id) {
        return Screens.text(host, id);
    }

    private int stores() {
        // Counts store groups, not product lines: the items of the outer list.
        return ((RecyclerView) host.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    @Test
    public void loggedOutSaysSoAndLeadsToLogin() {
        launch();
        assertEquals("您还没有登录,点击登录", text(R.id.tv_empty));
        // While logged out, the bottom container is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.ll_bottom_container).getVisibility());
        Screens.click(host, R.id.tv_empty);
        // Clicking the empty-state text must start the login screen.
        Screens.started(LoginActivity.class);
    }

    @Test
    public void listsTheCartByStore() {
        Screens.login();
        add(100101, 2, 100201, 1, 100301, 1);
        launch();
        // Three lines make only two stores, because two of the skus belong to one store.
        assertEquals(2, stores());
        assertEquals("2", ((TextView) in("海螺", R.id.et_count)).getText().toString());
        // This shows the unit price. With a count of 2, the selected total later comes to ￥52.00,
        // which is 2 × 26.00.
        assertEquals("￥26.00", ((TextView) in("海螺", R.id.tv_product_price)).getText().toString());
        // Both names resolve to the same list view, so those two products sit under that one
        // store.
        assertTrue(in("宏达建材商行", R.id.recycle_view) == in("沙钢", R.id.recycle_view));
        // Nothing starts selected, so the count reads zero.
        assertEquals("共0件商品，合计", text(R.id.tv_count_info));
    }

    @Test
    public void reloadsOnPullAndWhenTheTabComesBack() {
        // Launched while logged out, so the first load shows no cart; the login and the add come
        // afterwards.
        launch();
        Screens.login();
        add(100101, 1);
        // Hiding and then showing the tab must reload it from the server.
        page().setUserVisibleHint(false);
        page().setUserVisibleHint(true);
        Screens.idle();
        assertEquals(1, stores());
        assertEquals(View.GONE, host.findViewById(R.id.ll_empty_container).getVisibility());
        // A line from a second store appears only after the pull-to-refresh below, which raises
        // the group count to 2.
        add(100301, 1);
        ((SwipeRefreshLayout.OnRefreshListener) page()).onRefresh();
        Screens.idle();
        assertEquals(2, stores());
    }

    @Test
    public void plusAndMinusChangeTheCountOnTheServer() {
        Screens.login();
        add(100101, 2);
        launch();
        // Each tap changes the count through the server: 2 plus one is 3, then two minus taps
        // bring it to 1.
        tap("海螺", R.id.fl_add_container);
        assertEquals("3", ((TextView) in("海螺", R.id.et_count)).getText().toString());
        tap("海螺", R.id.fl_cut_container);
        tap("海螺", R.id.fl_cut_container);
        assertEquals("1", ((TextView) in("海螺", R.id.et_count)).getText().toString());
    }

    @Test
    public void editModeDeletesTheSelectedLines() {
        Screens.login();
        add(100101, 2, 100301, 1);
        launch();
        // The title's right button switches to edit mode, which swaps the pay button for the
        // delete button.
        Screens.click(host, R.id.tv_right);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_to_del).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_to_pay).getVisibility());
        // Deleting the one selected product empties its store, which leaves only the other store.
        tap("东方雨虹", R.id.iv_product_select);
        Screens.click(host, R.id.tv_to_del);
        assertEquals(1, stores());
        assertEquals("宏达建材商行", text(R.id.tv_company_name));
    }

    @Test
    public void settleOpensPlaceOrderWithTheSelectedLinesPerStore() {
        Screens.login();
        add(100101, 2, 100201, 1, 100301, 3);
        launch();
        // Selects one of store 1's two products, then the whole of the other store.
        tap("海螺", R.id.iv_product_select);
        tap("鑫源五金涂料", R.id.iv_company_select);
        Screens.click(host, R.id.tv_to_pay);
        List<OrderApplyParams> params = JSON.parseArray(Screens.started(PlaceOrderActivity.class).getStringExtra("params"), OrderApplyParams.class);
        // There is one entry per store with a selected line. The unselected second product of
        // store 1 is left out, so each entry holds exactly one line.
        assertEquals(2, params.size());
        for (OrderApplyParams store : params) {
            OrderApplyParams.SkuParams line = store.getGoodsList().get(0);
            assertEquals(1, store.getGoodsList().size());
            // Store 1's line is sku 100101, spu 1001, count 2; the other store's line is sku
            // 100301, spu 1003, count 3.
            assertEquals(store.getStoreId().equals("1") ? "100101/1001/2" : "100301/1003/3",
                    line.getSkuId() + "/" + line.getSpuId() + "/" + line.getRequireNum());
            assertFalse(line.getCartId().isEmpty());
        }
    }

    @Test
    public void storeNameOpensTheShopAndProductOpensTheGoods() {
        Screens.login();
        add(100301, 1);
        launch();
        // The store name opens the shop with storeId 2, and the product row opens the goods page
        // with spuId 1003.
        tap("鑫源五金涂料", R.id.tv_company_name);
        assertEquals("2", Screens.started(ShopActivity.class).getStringExtra("storeId"));
        tap("东方雨虹", R.id.ll_item_container);
        assertEquals("1003", Screens.started(GoodsActivity.class).getStringExtra("spuId"));
    }

    /** Product, store and select-all boxes follow each other; totals count the selected lines. */
    @Test
    public void boxesAndTotalsKeepInStep() {
        Screens.login();
        add(100101, 2, 100201, 1, 100301, 3);
        launch();
        // Selecting one of two products leaves the store box off. The totals are its count of 2 at
        // 26.00 each, which gives ￥52.00.
        tap("海螺", R.id.iv_product_select);
        assertFalse(on("宏达建材商行", R.id.iv_company_select));
        assertEquals("共2件商品，合计", text(R.id.tv_count_info));
        assertEquals("￥52.00", text(R.id.tv_all_price));
        // Selecting the store's other product turns the store box on by itself.
        tap("沙钢", R.id.iv_product_select);
        assertTrue(on("宏达建材商行", R.id.iv_company_select));
        ((RecyclerView) host.findViewById(R.id.recycle_view)).getAdapter().notifyDataSetChanged();
        Screens.idle();
        assertTrue(on("宏达建材商行", R.id.iv_company_select));
        assertFalse(host.findViewById(R.id.iv_select_all).isSelected());
        // Selecting the last store also selects its product. With every store selected, the
        // select-all box turns on.
        tap("鑫源五金涂料", R.id.iv_company_select);
        ((RecyclerView) host.findViewById(R.id.recycle_view)).getAdapter().notifyDataSetChanged();
        Screens.idle();
        assertTrue(on("鑫源五金涂料", R.id.iv_company_select));
        assertTrue(on("东方雨虹", R.id.iv_product_select));
        assertTrue(host.findViewById(R.id.iv_select_all).isSelected());
        // 6 = 2 + 1 + 3, the counts of all three lines.
        assertEquals("共6件商品，合计", text(R.id.tv_count_info));
        assertEquals("￥1288.00", text(R.id.tv_all_price));
        // Tapping select-all when everything is selected clears every box and the total.
        Screens.click(host, R.id.iv_select_all);
        assertFalse(on("海螺", R.id.iv_product_select));
        assertFalse(on("鑫源五金涂料", R.id.iv_company_select));
        assertEquals("￥0.00", text(R.id.tv_all_price));
    }
}
