/*
 * Drives the collections screen under Robolectric for the logged-in buyer. Each test taps the
 * first row of the shown list and checks either the screen that starts, with its extra, or the
 * rows left after a cancel. row() is read again before each step because the list rebinds after
 * every tap. The last test first posts one more favourite good and one more store, so each tab
 * keeps a row after its selected one is cancelled.
 */
package cn.rensatix.personal.collection;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.rensatix.Screens;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.shop.ShopActivity;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.collection.CollectionActivity;

/** My collections: the seeded buyer's favourite goods and store, opened and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    @Before
    public void setUp() {
        // The server must run before login, which calls it; every test here needs a logged-in
        // buyer.
        Screens.startServer();
        Screens.login();
    }

    private static View row(Activity activity) {
        // Only the first child is read; ViewGroup.getChildAt gives null when the list has no
        // laid-out row, so callers use it only while a row is shown.
        return ((RecyclerView) activity.findViewById(R.id.recycle_view)).getChildAt(0);
    }

    /** Taps the view in the row; gives the screen started, which must be of the given class. */
    private static Intent tap(View row, int id, Class<? extends Activity> screen) {
        row.findViewById(id).performClick();
        return Screens.started(screen);
    }

    @Test
    public void goodsOpenTheirPagesAndCancellingTakesTheRowOut() {
        Activity collection = Screens.launch(CollectionActivity.class);
        // The goods tab shows first. Its only seeded row opens the goods page with spuId 1003, and
        // its store link opens store 2.
        assertEquals("1003", tap(row(collection), R.id.ll_item_container, GoodsActivity.class).getStringExtra("spuId"));
        assertEquals("2", tap(row(collection), R.id.tv_go_store, ShopActivity.class).getStringExtra("storeId"));
        // The seeded list holds one good, so one cancel empties it and the empty container must
        // then be visible.
        Screens.tap(row(collection).findViewById(R.id.tv_cancel_collect));
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.ll_empty_container).getVisibility());
    }

    @Test
    public void storesOpenTheShopAndSelectedOnesAreCancelledTogether() {
        Activity collection = Screens.launch(CollectionActivity.class);
        // The store tab reuses the same recycle_view, now bound to stores, where the first row is
        // store 1.
        Screens.click(collection, R.id.tv_store);
        assertEquals("1", tap(row(collection), R.id.ll_store_container, ShopActivity.class).getStringExtra("storeId"));
        // Manage mode shows the check boxes and the batch cancel button used below.
        Screens.click(collection, R.id.tv_manager);
        // A tap on the check box lands on the row itself.
        ((View) row(collection).findViewById(R.id.iv_status).getParent()).performClick();
        // Batch cancel of the one selected store empties the store list, just as the single cancel
        // emptied the goods list.
        Screens.click(collection, R.id.tv_cancel_list);
        assertEquals(0, ((RecyclerView) collection.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.ll_empty_container).getVisibility());
    }

    @Test
    public void rowsReloadedAfterACancelInEditModeKeepTheirCheckBoxes() {
        // These two posts make each tab hold two rows, so after one is cancelled exactly one
        // remains to be checked.
        Screens.post("tower/favorites/item/add", "{spuId:1001}");
        Screens.post("tower/favorites/store/add", "{storeId:2}");
        Activity collection = Screens.launch(CollectionActivity.class);
        // The same steps run on each tab: switch, enter manage mode, select the first row, cancel
        // the selection.
        for (int tab : new int[] {R.id.tv_product, R.id.tv_store}) {
            Screens.click(collection, tab);
            Screens.click(collection, R.id.tv_manager);
            ((View) row(collection).findViewById(R.id.iv_status).getParent()).performClick();
            Screens.click(collection, R.id.tv_cancel_list);
            assertEquals(1, ((RecyclerView) collection.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
            // The surviving row is reloaded while manage mode is still on, so its check box must
            // stay visible and not fall back to the normal row look.
            assertEquals(View.VISIBLE, row(collection).findViewById(R.id.iv_status).getVisibility());
        }
    }
}
