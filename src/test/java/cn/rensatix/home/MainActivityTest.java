/*
 * Robolectric test of MainActivity's four-tab pager. Swipes must neither change the page nor close
 * the screen, and only the tab buttons switch pages. Each page's fragment view is then checked for
 * what it shows a logged-out user.
 */
package cn.rensatix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.rensatix.Screens;
import cn.rensatix.home.module.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View page(ViewPager pager, int position) {
        // A fresh fragment has no view, so this relies on getItem handing back the instance the
        // pager already shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void onlyTabButtonsSwitchPagesSwipesNeitherSwitchNorCloseAndEachPageShowsItsContent() {
        Screens.startServer();
        MainActivity main = Screens.launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.id_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView goods = page(pager, 0).findViewById(R.id.rv_goods);
        assertTrue(goods.getAdapter().getItemCount() > 0);
        // A sideways drag leaves the pager on the home page. The opposite drag does not close the
        // screen either.
        Screens.swipe(main, 300, 20);
        assertEquals(0, pager.getCurrentItem());
        Screens.swipe(main, 20, 300);
        assertFalse(main.isFinishing());

        // The tab order is home 0, category 1, cart 2, personal 3.
        Screens.click(main, R.id.rb_tab_cart);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("您还没有登录,点击登录", Screens.text(page(pager, 2), cn.rensatix.cart.R.id.tv_empty));

        Screens.click(main, R.id.rb_tab_category);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView groups = page(pager, 1).findViewById(cn.rensatix.category.R.id.rv_group);
        assertTrue(groups.getAdapter().getItemCount() > 0);

        Screens.click(main, R.id.rb_tab_personal);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("登录/注册", Screens.text(page(pager, 3), cn.rensatix.personal.R.id.tv_name));

    }
}
