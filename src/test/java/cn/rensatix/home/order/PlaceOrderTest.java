/*
 * Covers placing an order from cart lines, paying it, the pay result page and the pay countdown,
 * with every test logged in right after the server starts. post and submitted create orders
 * directly on the server, so the payment tests can begin at PayActivity, and pay turns a submitted
 * order's fields into that activity's intent. PayTask.setNextResultForTest decides what the next
 * payment attempt reports, and tearDown clears it so that a forced result cannot carry into the
 * next test.
 */
package cn.rensatix.home.order;

import static cn.rensatix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.module.pay.PayActivity;
import cn.rensatix.home.module.placeorder.PlaceOrderActivity;
import cn.rensatix.home.module.pay.result.PayResultActivity;
import cn.rensatix.personal.module.address.AddressActivity;
import tower.TowerServer;

/** Place order, pay and the pay result, on the stand-in server as the seeded user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PlaceOrderTest {
    /**
     * Kept so that a test can confirm a payment on the server directly, outside the app.
     */
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // Login comes in setUp because every test here posts or pays as the user.
        Screens.login();
    }

    @After
    public void tearDown() {
        PayTask.setNextResultForTest(null);
    }

    /** A request as the app sends it; returns the reply's data. */
    static Object post(String path, String json) {
        JSONObject reply = Screens.post(path, json);
        // Code 0 is success, and the server's msg becomes the assertion message, so a rejected
        // request shows why.
        assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
        return reply.get("data");
    }

    /** One unit of sku 100301 (store 2) bought now and submitted: combineNo, payPrice, timeOutTs, curTs. */
    static JSONObject submitted() {
        String orderNo = ((JSONArray) post("tower/order/apply", "{orderType:1,itemList:[{storeId:'2',"
                + "goodsList:[{cartId:'0',requireNum:1,skuId:'100301',spuId:'1003'}]}]}")).getJSONObject(0).getString("orderNo");
        // Submit refers to the orderNo that apply created, so the two calls must run in this
        // order.
        return (JSONObject) post("tower/order/confirm/submit", "{addressId:'1',projectId:'0',orderList:[{orderNo:'" + orderNo + "'}]}");
    }

    static Intent pay(JSONObject order) {
        // PayActivity reads timeOutTs and curTs as longs, and the countdown test shows the time
        // left is their difference.
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("combineNo", order.getString("combineNo"))
                .putExtra("payPrice", order.getString("payPrice")).putExtra("timeOutTs", order.getLongValue("timeOutTs"))
                .putExtra("curTs", order.getLongValue("curTs"));
    }

    @Test
    public void placesTheCartLinesWithAChosenAddressAndProjectThenOpensPay() {
        // The line is put in the cart first so that params carries a real cartId; that is also why
        // the cart must be empty once the order is submitted.
        String cartId = ((JSONObject) post("tower/cart/add", "{skuId:100301,num:3}")).getString("cartId");
        String params = "[{\"goodsList\":[{\"cartId\":\"" + cartId + "\",\"requireNum\":3,\"skuId\":\"100301\",\"spuId\":\"1003\"}],\"storeId\":\"2\"}]";
        PlaceOrderActivity order = Screens.open(ARouter.getInstance().build("/home/placeOrder").withString("params", params));
        assertEquals("北京市北京市朝阳区十八里店乡安置房二期项目部", text(order, R.id.tv_address_info));
        assertEquals("共1件商品，合计", text(order, R.id.tv_sku_count));

        Screens.click(order, R.id.rl_address_container);
        ShadowActivity.IntentForResult select = shadowOf(order).getNextStartedActivityForResult();
        // The address book is opened in select mode, with the current address 1 passed along.
        assertTrue(select.intent.getBooleanExtra("isSelect", false));
        assertEquals(1, select.intent.getIntExtra("addressId", 0));
        AddressActivity book = Screens.showVisible(select.intent);
        RecyclerView rows = book.findViewById(cn.rensatix.personal.R.id.recycle_view);
        rows.getChildAt(1).performClick();
        assertTrue(book.isFinishing());
        // Robolectric does not hand results back, so the book's result code and intent are
        // delivered to the order page by hand before idling.
        shadowOf(order).receiveResult(select.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        Screens.idle();
        assertEquals("刘工", text(order, R.id.tv_address_name));

        Screens.click(order, R.id.rl_project_container);
        Dialog projects = ShadowDialog.getLatestDialog();
        // Picking the second row of the project dialog updates the page right away, with no idle.
        Screens.tap(((RecyclerView) projects.findViewById(R.id.rv_project_list)).getChildAt(1));
        assertEquals("海淀区实验学校改造", text(order, R.id.tv_project_name));

        Screens.click(order, R.id.tv_submit);
        Intent payPage = Screens.started(PayActivity.class);
        // A status-1 list brings up the order just submitted, so its combineNo and totalFee can be
        // matched against the pay intent.
        JSONObject o = ((JSONArray) post("tower/orderInfo/list", "{status:1,pageNo:1,pageSize:10}")).getJSONObject(0);
        assertEquals(payPage.getStringExtra("combineNo"), o.getString("combineNo"));
        assertEquals(o.getString("totalFee"), payPage.getStringExtra("payPrice"));
        // The confirm amount is totalFee passed through MoneyUtils.formatCents with a ¥ in front,
        // while the pay intent carries the raw totalFee.
        assertEquals("¥" + MoneyUtils.formatCents(o.getLong("totalFee")), text(order, R.id.tv_real_amount_confirm));
        JSONObject detail = (JSONObject) post("tower/orderInfo/detail", "{orderNo:'" + o.getString("orderNo") + "'}");
        assertEquals("刘工/海淀区实验学校改造", detail.getJSONObject("address").getString("consigneeName") + "/" + detail.getString("pmName"));
        assertEquals(0, ((JSONArray) post("tower/cart/list", "{}")).size());
        assertTrue(order.isFinishing());
    }

    @Test
    public void payingThatTheProviderDoesNotConfirmSaysSoAndLeavesTheOrderUnpaid() {
        JSONObject order = submitted();
        Activity page = Screens.show(pay(order));
        assertEquals(MoneyUtils.formatYuan(order.getString("payPrice")), text(page, R.id.tv_pay_price));
        assertEquals(order.getString("combineNo"), text(page, R.id.tv_order_no));
        // The server's time-out leaves exactly 30 minutes, and under an hour the countdown shows
        // only minutes and seconds.
        assertEquals("30:00", text(page, R.id.tv_remain_time));
        Screens.click(page, R.id.tv_confirm_pay);
        // The payment answer arrives asynchronously, so the test waits until any toast exists
        // before reading it.
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        // The page stays open for another try, and the order is still listed unpaid under status
        // 1.
        assertFalse(page.isFinishing());
        JSONObject o = ((JSONArray) post("tower/orderInfo/list", "{status:1,pageNo:1,pageSize:10}")).getJSONObject(0);
        assertEquals(order.getString("combineNo"), o.getString("combineNo"));
    }

    @Test
    public void resultShowsTheRealStateAndItsButtonRetriesUntilPaidThenCloses() {
        JSONObject order = submitted();
        Activity page = Screens.show(pay(order));
        // Even with "9000" forced, the result page reports failure until the server itself
        // confirms the trade, so it shows the server's state rather than the provider's code.
        PayTask.setNextResultForTest("9000");
        Screens.click(page, R.id.tv_confirm_pay);
        Intent next = Screens.started(PayResultActivity.class);
        assertTrue(page.isFinishing());
        Activity result = Screens.show(next);
        assertEquals("支付失败！", text(result, R.id.tv_result));
        assertEquals("重试", text(result, R.id.tv_finish));
        assertTrue(server.confirmPayment(next.getStringExtra("tradeNo")));
        // The button reads 重试 while unpaid and asks again. Once the server says paid, it flips to
        // 返回 and then closes the page.
        Screens.click(result, R.id.tv_finish);
        assertEquals("订单支付成功", text(result, R.id.tv_result));
        assertEquals("返回", text(result, R.id.tv_finish));
        Screens.click(result, R.id.tv_finish);
        assertTrue(result.isFinishing());
    }

    /** Hours, minutes and seconds until the time-out; the tip counts whole minutes. */
    @Test
    public void countdownShowsEveryFieldBelowTheLargestAndTicks() {
        // Trace: 3605000 ms is 1 h 0 min 5 s, giving "01:00:05" and a tip of 01 hours. 30000 ms
        // has no minutes, so only "30" shows and the tip says 0 minutes. -1000 ms shows "00:00".
        long[] remain = {3605000, 30000, -1000};
        String[][] shown = {{"01:00:05", "请在01小时内完成支付，超过时限订单将自动取消"}, {"30", "请在0分钟内完成支付，超过时限订单将自动取消"},
                {"00:00", "请在0分钟内完成支付，超过时限订单将自动取消"}};
        for (int i = 0; i < remain.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("payPrice", "100").putExtra("orderNo", "1").putExtra("timeOutTs", 1000000 + remain[i]).putExtra("curTs", 1000000L);
            Activity page = Screens.show(intent);
            assertEquals(shown[i][0], text(page, R.id.tv_remain_time));
            assertEquals(shown[i][1], text(page, R.id.tv_remain_time_tips));
        }
        // With no curTs, the count is expected to start from the full 3600000 ms. Two idle seconds
        // then read 59:58: two one-second ticks, with the hour field dropped once below an hour.
        Activity page = Screens.show(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payPrice", "100").putExtra("timeOutTs", 3600000L));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("59:58", text(page, R.id.tv_remain_time));
    }
}
