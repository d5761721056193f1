/*
 * Opens each of the three company screens with only the server running and no login, and checks
 * that the back arrow finishes each one. The list screen's title and right-hand action text are
 * checked together, joined by a space.
 */
package cn.rensatix.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.personal.company.CompanyActivity;
import cn.rensatix.personal.module.personal.company.detail.CompanyDetailActivity;
import cn.rensatix.personal.module.personal.company.search.SearchCompanyActivity;

/** The company screens: nothing starts them yet; each opens and its back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    @Before
    public void setUp() {
        Screens.startServer();
    }

    @Test
    public void eachCompanyScreenOpensAndBackClosesIt() {
        Activity list = Screens.launch(CompanyActivity.class);
        assertEquals("企业 查找企业", Screens.text(list, R.id.tv_center) + " " + Screens.text(list, R.id.tv_right));
        // All three screens are launched while the array is built, before any back press. The list
        // launched earlier is reused, so its own back press is checked too.
        for (Activity screen : new Activity[]{list, Screens.launch(CompanyDetailActivity.class), Screens.launch(SearchCompanyActivity.class)}) {
            Screens.click(screen, R.id.iv_back);
            assertTrue(screen.isFinishing());
        }
    }
}
