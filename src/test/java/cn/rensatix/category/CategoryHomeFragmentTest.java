/*
 * Robolectric tests of the category tab, hosted alone in Host. A fresh activity is built in setUp
 * and destroyed in tearDown for every case. shown looks for a label across the whole window, and
 * tapRowOf taps that label's parent row. The cases check the group list and its element tree, the
 * routes to search, and that the city label follows first a location event and then a city picked
 * in CityActivity.
 */
package cn.rensatix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.rensatix.Screens;
import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.base.model.FirstLocationEvent;
import cn.rensatix.base.router.RouterServiceFactory;
import cn.rensatix.base.router.CategoryFragmentProvider;
import cn.rensatix.home.module.city.CityActivity;
import cn.rensatix.home.module.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryHomeFragmentTest {

    /** The category tab in a plain screen, made through its route as MainFragment makes it. */
    public static class Host extends BaseActivity {
        @Override
        protected BaseFragment createFragment() {
            // The cast requires the provider's fragment to be a BaseFragment.
            return (BaseFragment) RouterServiceFactory.getService(CategoryFragmentProvider.class, "/category/service").getFragment();
        }
    }

    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() {
        Screens.startServer();
        controller = Robolectric.buildActivity(Host.class).setup();
        // Lets the loads started during setup finish before any case reads the tree.
        Screens.idle();
        host = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The view showing exactly this text, or null. */
    private TextView shown(String text) {
        return Screens.find(host.getWindow().getDecorView(), text);
    }

    private void tapRowOf(String text) {
        // The tap goes to the row around the label rather than to the label itself.
        Screens.tap((View) shown(text).getParent());
    }

    @Test
    public void showsTheTreeAndSwitchesGroups() {
        // There are three groups, and the first is shown at start together with its items.
        assertEquals(3, ((RecyclerView) host.findViewById(R.id.rv_group)).getAdapter().getItemCount());
        assertTrue(shown("钢材") != null && shown("螺纹钢") != null);
        tapRowOf("装饰材料");
        assertTrue(shown("瓷砖") != null && shown("抛光砖") != null);
        // Switching group replaces the tree, so the first group's item is no longer on screen.
        assertEquals(null, shown("钢材"));
        // The picked group is drawn in red_one and the others in black_one.
        assertEquals(ContextCompat.getColor(host, R.color.red_one), shown("装饰材料").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(host, R.color.black_one), shown("建筑材料").getCurrentTextColor());
    }

    @Test
    public void elementOpensSearchWithItsCategory() {
        tapRowOf("干混砂浆");
        // An element opens search with its category id, which is 112 for this one.
        assertEquals("112", Screens.started(SearchActivity.class).getStringExtra("categoryId"));
    }

    @Test
    public void searchBoxOpensSearchWithHistory() {
        Screens.click(host, R.id.ll_search);
        assertTrue(Screens.started(SearchActivity.class).getBooleanExtra("isShowHistory", false));
    }

    @Test
    public void cityLabelShowsTheLocatedThenThePickedCity() {
        LocationInfo located = new LocationInfo();
        located.setAddress("上海市");
        // The event's address becomes the label text once the main looper has run.
        EventBus.getDefault().post(new FirstLocationEvent(located));
        Screens.idle();
        TextView label = host.findViewById(R.id.tv_city_name);
        assertEquals("上海市", label.getText().toString());
        Screens.click(host, R.id.tv_city_name);
        Intent pick = Screens.started(CityActivity.class);
        CityInfo city = new CityInfo();
        city.setCityName("杭州市");
        // Delivers a RESULT_OK answer to the city request, with the picked CityInfo under "city".
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", city));
        Screens.idle();
        assertEquals("杭州市", label.getText().toString());
        // The pick also becomes the city of the shared LocationManager, not just the label text.
        assertEquals("杭州市", LocationManager.getInstance().getCityInfo().getCityName());
    }
}
