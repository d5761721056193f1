/*
 * Puts the personal tab's fragment inside a bare host activity and checks it against a fresh test
 * server. Logged out, the header invites login and every guarded entry starts LoginActivity. After
 * a login and a resume, the header shows the user's name and company, and shows a badge only for
 * orders awaiting receipt. Logged in, each entry starts its own screen, and the order entries pass
 * their tab index. A pull-to-refresh after every order is received hides that badge. SettingsTest
 * reuses Host and started.
 */
package cn.rensatix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.router.PersonalFragmentProvider;
import cn.rensatix.base.router.RouterServiceFactory;

/** The mine tab, as MainFragment gets it: the fourth-tab provider at /personal/service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeTest {
    /**
     * Package prefix of the module's activities; targets are compared by class name, so each
     * screen needs no import.
     */
    private static final String P = "cn.rensatix.personal.module.";

    /**
     * The activity only puts the router-provided fragment on screen; it is public static so
     * Robolectric can build it and SettingsTest can reuse it.
     */
    public static class Host extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            return (BaseFragment) RouterServiceFactory.getService(PersonalFragmentProvider.class, "/personal/service").getFragment();
        }
    }

    @Before
    public void setUp() {
        Screens.startServer();
    }

    /**
     * Taps the view and returns the intent it started, so callers can check the target class and
     * extras.
     */
    static Intent started(Activity host, int id) {
        Screens.click(host, id);
        return Screens.started();
    }

    @Test
    public void loggedOutEntriesOpenLoginThenTheHeaderShowsTheUser() {
        // Built through a controller instead of launched, so the test can pause and resume it
        // around the login.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Screens.idle();
        Host host = controller.get();
        assertEquals("登录/注册", Screens.text(host, R.id.tv_name));
        assertEquals("", Screens.text(host, R.id.tv_company));
        for (int id : new int[]{R.id.tv_name, R.id.ll_all_order, R.id.iv_setting, R.id.rl_bill_container}) {
            assertEquals(P + "login.LoginActivity", started(host, id).getComponent().getClassName());
        }
        // Pausing before the login and resuming after it lets the fragment's resume path reload
        // the header for the newly stored user.
        controller.pause();
        Screens.login();
        controller.resume();
        Screens.idle();
        assertEquals("张建国", Screens.text(host, R.id.tv_name));
        assertEquals("华东建设工程有限公司", Screens.text(host, R.id.tv_company));
        // Only one seeded order awaits receipt, so that badge shows 1 and the pay and refund
        // badges stay hidden at zero.
        assertEquals("1", Screens.text(host, R.id.tv_take_count));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_take_count).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_pay_count).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_draw_back_count).getVisibility());
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() {
        Screens.login();
        Host host = Screens.launch(Host.class);
        int[] orders = {R.id.ll_all_order, R.id.ll_order_pay, R.id.ll_order_take_over, R.id.ll_order_over};
        for (int tab = 0; tab < orders.length; tab++) {
            Intent intent = started(host, orders[tab]);
            assertEquals(P + "order.MyOrderActivity", intent.getComponent().getClassName());
            // The order_position extra equals the entry's index in orders, from 0 for all orders
            // to 3 for finished ones.
            assertEquals(tab, intent.getIntExtra("order_position", -1));
        }
        Object[][] entries = {{R.id.iv_setting, "setting.SettingActivity"}, {R.id.ll_personal_container, "personal.PersonalActivity"},
                {R.id.rl_project_info, "project.ProjectActivity"}, {R.id.rl_collection_container, "collection.CollectionActivity"},
                {R.id.rl_bill_container, "bill.BillActivity"}};
        for (Object[] entry : entries) {
            assertEquals(P + entry[1], started(host, (Integer) entry[0]).getComponent().getClassName());
        }
        // The wallet entry starts nothing and only shows a not-yet-available toast.
        Screens.click(host, R.id.ll_wallet_container);
        assertEquals("功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshHidesABadgeWhoseCountFellToZero() {
        Screens.login();
        Host host = Screens.launch(Host.class);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_take_count).getVisibility());
        receiveAll();
        SwipeRefreshLayout refresh = host.findViewById(R.id.refresh_layout);
        // Refreshing is set by hand and the listener is invoked directly, so the test can see the
        // fragment clear the state once the reload lands.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) host.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Screens.idle();
        assertEquals(View.GONE, host.findViewById(R.id.tv_take_count).getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    /** Receives, as the logged-in user, every order waiting to be received. */
    private static void receiveAll() {
        // Lists at most one page of 20 matching orders and posts a receipt for each by its
        // orderNo; more than 20 would leave some unreceived.
        for (Object order : Screens.post("tower/orderInfo/list", "{status:6,pageNum:1,pageSize:20}").getJSONArray("data")) {
            Screens.post("tower/order/receipt", "{orderNo:'" + ((JSONObject) order).getString("orderNo") + "'}");
        }
    }
}
