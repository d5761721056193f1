/*
 * Checks the bill summary and its details page for the seeded buyer. The default time zone is set
 * to GMT+8 for each test and restored afterward. An order placed through Shopper and confirmed as
 * paid is added to the seeded data. The test then checks the summary amounts, the detail rows, the
 * rows filtered by project and by current month, and the return to the summary. A second test pays
 * enough orders to fill the first page of 20 rows, then shows that load-more appends the next
 * page.
 */
package cn.rensatix.personal.bill;

import static cn.rensatix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.bill.BillActivity;
import cn.rensatix.personal.module.bill.BillFragment;
import cn.rensatix.personal.module.bill.detail.BillDetailFragment;
import cn.rensatix.personal.order.Shopper;
import tower.TowerServer;

/** My bill: the summary of the seeded buyer's paid and refunded orders, and its details page. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    private TowerServer server;
    /**
     * The previous default is saved so tearDown can restore it, since setDefault changes the zone
     * for the whole JVM.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // The month label and the pay times are both formatted in the default zone, so fixing it
        // keeps their comparison consistent.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        server = Screens.startServer();
        Screens.login();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The summary, then its details page, as the user opens them. */
    private static View details(Activity bill) {
        // Tapping tv_detail shows BillDetailFragment in the same activity; that fragment's root
        // view is returned.
        Screens.click(bill, R.id.tv_detail);
        return Screens.shown(bill, BillDetailFragment.class).getView();
    }

    private static RecyclerView rows(View details) {
        return details.findViewById(R.id.recycle_view);
    }

    @Test
    public void summaryThenDetailsByMonthAndProjectThenBackToTheSummary() {
        String orderNo = Shopper.order(1);
        server.confirmPayment(orderNo);
        Activity bill = Screens.launch(BillActivity.class);
        // The expected strings follow the order of ids and use thousands separators and two
        // decimals.
        String[] shown = {"21,406.90", "22,948.90", "65.00", "1,592.00", "15.00"};
        int[] ids = {R.id.tv_total_money, R.id.tv_product_money, R.id.tv_car_fee, R.id.tv_out_money, R.id.tv_out_fee_money};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(bill, ids[i]));
        }
        View details = details(bill);
        // With the one extra paid order there are 15 detail rows.
        assertEquals(15, rows(details).getAdapter().getItemCount());

        Screens.tap(details.findViewById(R.id.tv_project_info));
        RecyclerView projects = details.findViewById(R.id.product_recycle_view);
        // Tapping the first project narrows the rows to it, 8 of the 15.
        Screens.tap(projects.getChildAt(0));
        assertEquals("朝阳区安置房二期", text(details, R.id.tv_project_info));
        assertEquals(8, rows(details).getAdapter().getItemCount());

        Screens.tap(details.findViewById(R.id.tv_time_info));
        // Confirming the picker unchanged selects the current month.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, text(details, R.id.tv_time_info));
        int inMonth = rows(details).getAdapter().getItemCount();
        // The project's rows in the current month number at least two and are fewer than all 8 of
        // its rows.
        assertTrue(inMonth >= 2 && inMonth < 8);
        // Only laid-out rows are checked; each must carry the current month and the picked
        // project.
        for (int i = 0; i < rows(details).getChildCount(); i++) {
            assertTrue(text(rows(details).getChildAt(i), R.id.tv_pay_time).startsWith(month));
            assertEquals("朝阳区安置房二期", text(rows(details).getChildAt(i), R.id.tv_project_name));
        }

        Screens.tap(details.findViewById(R.id.iv_back));
        assertNull(Screens.shown(bill, BillDetailFragment.class));
        assertTrue(Screens.shown(bill, BillFragment.class).isVisible());
    }

    @Test
    public void loadMoreAppendsTheNextPageOfDetails() {
        for (int i = 0; i < 4; i++) {
            // Four more paid orders give more rows than the first page of 20; loading more brings
            // the total to 21.
            server.confirmPayment(Shopper.order(1));
        }
        Activity bill = Screens.launch(BillActivity.class);
        details(bill);
        BillDetailFragment page = Screens.shown(bill, BillDetailFragment.class);
        assertEquals(20, rows(page.getView()).getAdapter().getItemCount());
        // The load-more handler is called directly with the refresh layout, then the loop is idled
        // so the next page's response is applied.
        page.onLoadMore(page.getView().findViewById(R.id.smartRefreshLayout));
        Screens.idle();
        assertEquals(21, rows(page.getView()).getAdapter().getItemCount());
    }
}
