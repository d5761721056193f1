/*
 * Drives order search by setting the keyword and firing the search editor action, then launches a
 * new search screen to read the saved history chips. This shows the history outlives the screen
 * that wrote it. It checks that an empty keyword is refused, a repeated keyword is not stored
 * twice, the clean button clears both the chips on screen and the saved list, and a history of ten
 * drops its oldest keyword.
 */
package cn.rensatix.personal.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.internal.FlowLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.detail.search.OrderSearchActivity;

/** Order search keeps its keywords: searched ones come back as chips, the clean button drops them. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {
    @Before
    public void setUp() {
        Screens.startServer();
    }

    private static void search(Activity activity, String keyword) {
        EditText input = activity.findViewById(R.id.et_search_order);
        input.setText(keyword);
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would; idle lets any
        // posted work finish.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
    }

    private static FlowLayout history() {
        return Screens.launch(OrderSearchActivity.class).findViewById(R.id.fl_history);
    }

    @Test
    public void searchedKeywordsComeBackAsHistoryUntilCleaned() {
        Activity search = Screens.launch(OrderSearchActivity.class);
        search(search, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        search(search, "水泥");
        search(search, "钢管");
        // Searching 水泥 again still leaves two chips, with 钢管 second. So a repeat is not added
        // again, and the earlier entry keeps its place at the front.
        search(search, "水泥");
        FlowLayout chips = history();
        assertEquals(2, chips.getChildCount());
        assertEquals("钢管", ((TextView) chips.getChildAt(1)).getText().toString());
        Activity again = Screens.launch(OrderSearchActivity.class);
        Screens.click(again, R.id.iv_clean);
        assertEquals(0, ((FlowLayout) again.findViewById(R.id.fl_history)).getChildCount());
        // A fresh launch also shows no chips, so the clean button cleared the saved history and
        // not only the views.
        assertEquals(0, history().getChildCount());
    }

    @Test
    public void aFullHistoryDropsItsOldestKeyword() {
        Activity search = Screens.launch(OrderSearchActivity.class);
        // Eleven searches, 型号0 to 型号10, overflow the limit of ten: 型号0 is dropped, leaving 型号1
        // first and 型号10 last.
        for (int i = 0; i <= 10; i++) {
            search(search, "型号" + i);
        }
        FlowLayout chips = history();
        assertEquals(10, chips.getChildCount());
        assertEquals("型号1", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("型号10", ((TextView) chips.getChildAt(9)).getText().toString());
    }
}
