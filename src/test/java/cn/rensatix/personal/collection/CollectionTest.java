package cn.rensatix.personal.collection;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.rensatix.Screens;
import cn.rensatix.cart.Routes;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.collection.CollectionActivity;
import cn.rensatix.personal.order.Shopper;

/** My collections: the seeded buyer's favourite goods and store, opened and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        Shopper.login();
        Routes.catchPath("/home/goodsDetails");
        Routes.catchPath("/home/shopDetails");
    }

    @After
    public void tearDown() throws Exception {
        Routes.release();
    }

    private static View row(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycle_view)).getChildAt(0);
    }

    private static Intent tap(View row, int id) throws InterruptedException {
        row.findViewById(id).performClick();
        return Routes.started();
    }

    @Test
    public void goodsOpenTheirPagesAndCancellingTakesTheRowOut() throws Exception {
        Activity collection = Screens.launch(CollectionActivity.class);
        assertEquals("1003", tap(row(collection), R.id.ll_item_container).getStringExtra("spuId"));
        assertEquals("2", tap(row(collection), R.id.tv_go_store).getStringExtra("storeId"));
        tap(row(collection), R.id.tv_cancel_collect);
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.ll_empty_container).getVisibility());
    }

    @Test
    public void storesOpenTheShopAndSelectedOnesAreCancelledTogether() throws Exception {
        Activity collection = Screens.launch(CollectionActivity.class);
        Screens.click(collection, R.id.tv_store);
        assertEquals("1", tap(row(collection), R.id.ll_store_container).getStringExtra("storeId"));
        Screens.click(collection, R.id.tv_manager);
        // A tap on the check box lands on the row itself.
        ((View) row(collection).findViewById(R.id.iv_status).getParent()).performClick();
        Screens.click(collection, R.id.tv_cancel_list);
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.ll_empty_container).getVisibility());
    }
}
