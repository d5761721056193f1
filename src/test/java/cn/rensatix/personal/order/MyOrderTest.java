/*
 * Exercises the order list opened by its ARouter route, and the order detail. Orders are placed
 * through Shopper and advanced on the server with confirmPayment and shipOrder. A test taps a card
 * button, answers the confirm dialog with Shopper.confirm, then checks both the server status from
 * Shopper.status and the card's updated status text. The tab index goes in the order_position
 * extra. The seeded data already holds an order on tab 2 and a refunded order at position 3 of tab
 * 0. The payment and place-order screens are checked only through their start intents.
 */
package cn.rensatix.personal.order;

import static cn.rensatix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.TabModel;
import cn.rensatix.home.module.pay.PayActivity;
import cn.rensatix.home.module.placeorder.PlaceOrderActivity;
import cn.rensatix.personal.module.order.OrderListFragment;
import cn.rensatix.personal.module.order.adapter.OrderAdapter;
import cn.rensatix.personal.widget.CustomTabLayout;
import tower.TowerServer;

/** My orders (/personal/order) and the order detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login();
    }

    /** The orders screen as the route opens it, on the given tab. */
    private static Activity open(int tab) {
        // The tab to select travels as the int extra order_position.
        return Screens.open(ARouter.getInstance().build("/personal/order").withInt("order_position", tab));
    }

    private static RecyclerView list(Activity orders) {
        // Screens.shown finds the list fragment being displayed, so the list belongs to the
        // selected tab.
        return Screens.shown(orders, OrderListFragment.class).getView().findViewById(R.id.recycle_view);
    }

    private static void click(View card, int id) {
        Screens.tap(card.findViewById(id));
    }

    @Test
    public void routeOpensItsTabWhereCancelCancelsAfterItsConfirmAndPayOpensPayment() {
        String orderNo = Shopper.order(2);
        RecyclerView list = list(open(1));
        // Tab 1 starts empty, so the unpaid order just placed is its only card.
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("待付款", text(card, R.id.tv_order_status));
        // Two sockets at 12.90 make 25.80; adding 15.00 delivery gives 40.80.
        assertEquals("共2件商品,运费￥15.00   需付款: ￥40.80", text(card, R.id.tv_order_info));
        click(card, R.id.tv_pay_button);
        Intent pay = Screens.started(PayActivity.class);
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
        // payPrice is passed in hundredths, as a string: 40.80 becomes 4080.
        assertEquals("4080", pay.getStringExtra("payPrice"));
        click(card, R.id.tv_cancel_button);
        // Cancel first shows a dialog, so the status is still 1 until it is confirmed; then it
        // becomes 2 and the card's text changes in place.
        assertEquals(1, Shopper.status(orderNo));
        Shopper.confirm();
        assertEquals(2, Shopper.status(orderNo));
        assertEquals("已取消", text(list.getChildAt(0), R.id.tv_order_status));
    }

    @Test
    public void receiptReceivesOnTheServerThenBuyAgainAndDeleteLeaveTheEmptyView() {
        Activity orders = open(2);
        RecyclerView list = list(orders);
        assertEquals(1, list.getAdapter().getItemCount());
        // The number is read from the adapter's data because this order was seeded, not placed by
        // the test.
        String orderNo = ((OrderAdapter) list.getAdapter()).getDatas().get(0).getOrderNo();
        click(list.getChildAt(0), R.id.tv_take_button);
        Shopper.confirm();
        assertEquals(7, Shopper.status(orderNo));
        assertEquals("已完成", text(list.getChildAt(0), R.id.tv_order_status));
        click(list.getChildAt(0), R.id.tv_again_button);
        // Buy again starts place-order with params, a JSON array of store entries; the first entry
        // holds the store id and its goods' sku ids.
        JSONObject again = JSON.parseArray(Screens.started(PlaceOrderActivity.class).getStringExtra("params")).getJSONObject(0);
        assertEquals("1", again.getString("storeId"));
        assertEquals("100901", again.getJSONArray("goodsList").getJSONObject(0).getString("skuId"));
        click(list.getChildAt(0), R.id.tv_remove_order);
        Shopper.confirm();
        // status gives -1 once the detail call returns no data, so the order was deleted on the
        // server.
        assertEquals(-1, Shopper.status(orderNo));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Screens.shown(orders, OrderListFragment.class).getView().findViewById(R.id.ll_empty_container).getVisibility());
    }

    @Test
    public void cancellingAPaidOrderCancelsItSoItsCardDeletes() {
        String orderNo = Shopper.order(2);
        // Paid on the server, the order is awaiting shipment, and is opened here on tab 2.
        server.confirmPayment(orderNo);
        RecyclerView list = list(open(2));
        assertEquals("待发货", text(list.getChildAt(0), R.id.tv_order_status));
        click(list.getChildAt(0), R.id.tv_cancel_button);
        Shopper.confirm();
        assertEquals(2, Shopper.status(orderNo));
        assertEquals("已取消", text(list.getChildAt(0), R.id.tv_order_status));
        click(list.getChildAt(0), R.id.tv_remove_order);
        Shopper.confirm();
        assertEquals(-1, Shopper.status(orderNo));
    }

    @Test
    public void aRefundedOrderReadsItsOwnStatusWithNoButtons() {
        RecyclerView list = list(open(0));
        list.scrollToPosition(3);
        // Position 3 may lie off screen. Scrolling and idling lay it out, so
        // findViewHolderForAdapterPosition can return its holder.
        Screens.idle();
        View card = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("已退款", text(card, R.id.tv_order_status));
        for (int id : new int[] {R.id.tv_remove_order, R.id.tv_take_button, R.id.tv_again_button, R.id.tv_pay_button, R.id.tv_cancel_button}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // Tab 1 starts empty, so 21 new orders are one more than the first load shows: 20, then 21
        // after load more.
        for (int i = 0; i < 21; i++) {
            Shopper.order(1);
        }
        OrderListFragment page = Screens.shown(open(1), OrderListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        assertEquals(20, list.getAdapter().getItemCount());
        // onLoadMore is called directly with the refresh layout instead of through a scroll
        // gesture.
        page.onLoadMore(page.getView().findViewById(R.id.smartRefreshLayout));
        Screens.idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aCardOpensItsDetailWithAddressAmountsAndPayChannelWhereReceiptReceives() {
        String orderNo = Shopper.order(2);
        server.confirmPayment(orderNo);
        server.shipOrder(orderNo);
        RecyclerView goods = list(open(2)).getChildAt(0).findViewById(R.id.product_recycle_view);
        // Tapping the goods row inside a card opens that order's detail.
        Screens.tap(goods.getChildAt(0));
        // The decor view is searched, so ids anywhere in the detail's window are found.
        View detail = Screens.next().getWindow().getDecorView();
        String[] shown = {"待收货", "张建国", "13800000000", "十八里店乡安置房二期项目部", "公牛 86型五孔开关插座", "×    2",
                "￥25.80", "￥15.00", "￥40.80", "支付宝支付", orderNo};
        int[] ids = {R.id.tv_order_status, R.id.tv_name, R.id.tv_phone, R.id.tv_address, R.id.tv_order_title, R.id.tv_order_count,
                R.id.tv_product_price, R.id.tv_car_price, R.id.tv_all_price, R.id.tv_order_pay_way, R.id.tv_order_no};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(detail, ids[i]));
        }
        Screens.tap(detail.findViewById(R.id.tv_confirm_order));
        Shopper.confirm();
        assertEquals(7, Shopper.status(orderNo));
        // After receipt is confirmed, the detail updates its own status text without being
        // reopened.
        assertEquals("已完成", text(detail, R.id.tv_order_status));
    }

    @Test
    public void newTabsDrawWhenFewerThanTheSelectedOneAndSitSideBySideWhenTooManyToFit() {
        // open(4) selects index 4, so the first set of four tabs has no tab at the selected index.
        Activity orders = open(4);
        CustomTabLayout strip = orders.findViewById(R.id.tab_layout);
        List<TabModel> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(new TabModel(i, (i + 1) + "月"));
        }
        strip.setData(months.subList(0, 4));
        Screens.frames(orders);
        // The second set of 12 tabs is too wide to fit, so the loop below checks that each tab's
        // left edge is at or past the previous tab's right edge.
        strip.setData(months);
        Screens.frames(orders);
        // The strip's first child is taken as the row that holds the tab views.
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        for (int i = 1; i < 12; i++) {
            assertTrue(row.getChildAt(i).getLeft() >= row.getChildAt(i - 1).getRight());
        }
    }
}
