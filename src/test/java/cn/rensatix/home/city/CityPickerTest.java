/*
 * Drives the city picker against the server that Screens.startServer brings up. One test opens the
 * picker from the home host, jumps with the letter index, taps a hot city and hands the result
 * back, so the home label and the market list follow the new city. Another seeds a saved location
 * in shared preferences and picks the location cell. The last types queries and checks matches by
 * Chinese name, full pinyin and initials. The helpers list, row and result share the lookup of
 * city rows and of the finished picker's reply, and result requires RESULT_OK with a CityInfo
 * under "city".
 */
package cn.rensatix.home.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.rensatix.Screens;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.home.HomeFragmentTest.Host;
import cn.rensatix.home.R;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.home.module.city.CityActivity;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    /**
     * Runs before every test, so each one has the server up before any screen is opened.
     */
    @Before
    public void setUp() {
        Screens.startServer();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
     * caller must scroll a row into view before reading it, as the first test does before it reads
     * row 0 again.
     */
    private static TextView row(Activity a, int position, int id) {
        return list(a, R.id.rv_city_list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Asserting RESULT_OK first makes a cancelled or unset result fail here, not later as a null
     * intent or a missing extra.
     */
    private static CityInfo result(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (CityInfo) shadow.getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void pickingAHotCityRenamesTheHomeLabelAndLoadsItsMarkets() {
        Host home = Screens.launch(Host.class);
        Screens.click(home, R.id.tv_city_name);
        Activity picker = Screens.show(Screens.started(CityActivity.class));
        // Request code 1 is the one home starts the picker with, and this same intent is passed to
        // receiveResult below so the reply reaches the right handler.
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, ask.requestCode);
        assertEquals(12, list(picker, R.id.rv_city_list).getAdapter().getItemCount());
        View index = picker.findViewById(R.id.letterListView);
        // The touch lands at y = 7.5/27 of the index's height, halfway into its eighth
        // twenty-seventh, and the assertions expect that spot to select G.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 7.5f / 27, 0));
        // Lets the work the touch posts, such as showing the letter and scrolling the list, run
        // before anything is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("G", Screens.text(picker, R.id.tv_letter));
        // Row 4 must be laid out for row() to find it, and only the G jump brings it on screen.
        assertEquals(4, ((LinearLayoutManager) list(picker, R.id.rv_city_list).getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("g", row(picker, 4, R.id.tv_title).getText().toString());
        assertEquals(View.GONE, row(picker, 2, R.id.tv_title).getVisibility());
        // Scrolls back so that row 0 is bound again, because row() and the hot-city lookup below
        // both start from it.
        list(picker, R.id.rv_city_list).scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getRootView climbs to the window's decor view, so ll_recommend_root is found anywhere in
        // the picker and not only inside row 0.
        ViewGroup hot = (ViewGroup) row(picker, 0, R.id.tv_name).getRootView().findViewById(R.id.ll_recommend_root);
        assertEquals(4, hot.getChildCount());
        hot.getChildAt(1).performClick();
        assertEquals("020", result(picker).getCityCode());
        // Robolectric does not deliver results between activities, so the picker's result intent
        // is handed to home by hand; Screens.idle then lets home reload the markets for the new
        // city.
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.idle();
        assertEquals("广州市", Screens.text(home, R.id.tv_city_name));
        assertEquals(1, MarketHolder.getMarkets().size());
        assertEquals("花地湾建材市场", MarketHolder.getMarkets().get(0).getMarketName());
    }

    @Test
    public void currentLocationCellReturnsTheLocatedCity() {
        // commit() writes synchronously, so the saved location is already there when the picker
        // launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("cn.rensatix.base.m.b", Context.MODE_PRIVATE).edit()
                .putString("location", "{\"address\":\"苏州市\",\"city\":\"0512\"}").commit();
        Activity picker = Screens.launch(CityActivity.class);
        TextView here = row(picker, 0, R.id.tv_location);
        // The stored address is 苏州市, yet the cell shows 苏州 while the returned CityInfo keeps the
        // full name.
        assertEquals("苏州", here.getText().toString());
        here.performClick();
        assertEquals("苏州市", result(picker).getCityName());
        assertEquals("0512", result(picker).getCityCode());
    }

    @Test
    public void typingFiltersByNamePinyinOrInitials() {
        Activity picker = Screens.launch(CityActivity.class);
        EditText search = picker.findViewById(R.id.et_search);
        // Each case is a query followed by the names it must list, in order; {"q"} expects no
        // results at all, because c.length - 1 is the expected count.
        String[][] cases = {{"南", "南京市"}, {"chong", "重庆市"}, {"cs", "长沙市"}, {"s", "上海市", "深圳市"}, {"q"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // Waits 300 ms of main-looper time so that any delayed filtering has finished before
            // the result list is read.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            RecyclerView found = list(picker, R.id.rv_search_result);
            // The query is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c.length - 1, found.getAdapter().getItemCount());
            for (int i = 1; i < c.length; i++) {
                // getChildAt reads laid-out children in order, which matches adapter order only
                // while every result fits on screen.
                assertEquals(c[i], Screens.text(found.getChildAt(i - 1), R.id.tv_name));
            }
        }
        assertEquals(View.GONE, picker.findViewById(R.id.rl_city_list_container).getVisibility());
        search.setText("");
        // No idle comes before this check, so the full list must reappear at once when the text is
        // cleared.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_city_list_container).getVisibility());
        search.setText("bj");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        list(picker, R.id.rv_search_result).getChildAt(0).findViewById(R.id.tv_name).performClick();
        assertEquals("010", result(picker).getCityCode());
    }
}
