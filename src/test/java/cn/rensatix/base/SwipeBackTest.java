/*
 * Robolectric tests of swipe-to-close in BaseActivity screens. One case opens a goods page by
 * tapping the first goods row on the main screen. The other opens the search page through its
 * ARouter route. Each then drags across the page with Screens.swipe and checks whether the page is
 * finishing. The second case shows that an open end-side drawer holds the close back until the
 * drawer is shut again.
 */
package cn.rensatix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.rensatix.Screens;
import cn.rensatix.home.R;
import cn.rensatix.home.module.goods.GoodsActivity;
import cn.rensatix.home.module.main.MainActivity;

/** Swipe-to-close: the pane BaseActivity lays its page in. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void aRightSwipeClosesAGoodsPageOpenedFromTheMainScreen() {
        // Granted, so the main screen starts no permission request before the goods page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Screens.launch(MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        Screens.tap(goods.getChildAt(0));
        Activity page = Screens.next();
        assertEquals(GoodsActivity.class, page.getClass());
        // The 20-to-300 drag is the closing gesture every case here uses.
        Screens.swipe(page, 20, 300);
        assertTrue(page.isFinishing());
        // After the close, the page content inside the slide pane is still fully opaque, within
        // 0.01.
        assertEquals(1f, ((ViewGroup) page.findViewById(R.id.base_slide_pane)).getChildAt(0).getAlpha(), 0.01f);
        // Closing the goods page leaves the screen it was opened from running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theSearchPageDoesNotCloseWhileItsFilterDrawerIsOpen() {
        // Opened through its route with a search key, so the page starts with a query.
        Activity search = Screens.open(ARouter.getInstance().build("/home/search").withString("key", "水泥"));
        Screens.click(search, R.id.ll_screen_container);
        // Runs frames so that the drawer's opening has settled before its state is read.
        Screens.frames(search);
        DrawerLayout drawer = search.findViewById(R.id.drawerLayout);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        Screens.swipe(search, 20, 300);
        assertFalse(search.isFinishing());

        // Confirming the filter shuts the drawer, and after that the same drag closes the page.
        Screens.click(search, R.id.tv_confirm);
        Screens.frames(search);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        Screens.swipe(search, 20, 300);
        assertTrue(search.isFinishing());
    }
}
