/*
 * Tests the seeded user's address book, shown visibly after a login against a fresh test server.
 * Rows are found by the text they display, and a row counts as default when its status label is
 * visible. The region picker is driven by tapping entries in the latest dialog. Adding an address
 * with the switch on makes it the only default. Editing keeps or moves the default, deleting
 * removes a row, and each incomplete form is refused in field order.
 */
package cn.rensatix.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.address.AddressActivity;

/** The address book of the seeded user: 张建国 (default) and 刘工. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private AddressActivity book;

    @Before
    public void setUp() {
        Screens.startServer();
        Screens.login();
        book = Screens.showVisible(AddressActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private RecyclerView list() {
        return book.findViewById(R.id.recycle_view);
    }

    /** The list row that shows this text. */
    private View row(String text) {
        // Takes the first view in the list that shows the text, then climbs its parents to the
        // RecyclerView's direct child, which is the whole row; get(0) throws if no view matches.
        ArrayList<View> found = new ArrayList<>();
        list().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.getParent() != list()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private boolean isDefault(String name) {
        // tv_status is visible on the default row only.
        return row(name).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE;
    }

    private void edit(String name) {
        Screens.tap(row(name).findViewById(R.id.tv_edit));
    }

    private void type(int id, String text) {
        Screens.type(book, id, text);
    }

    private Switch defaultSwitch() {
        return book.findViewById(R.id.switch_status);
    }

    /** Taps a region in the picker. */
    private void pick(String name) {
        // The picker is the latest dialog, and each call picks one level, so province, city and
        // district take three calls.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView regions = picker.findViewById(R.id.recycle_view);
        // Only laid-out children are searched, so a region scrolled off screen is reported as
        // missing.
        for (int i = 0; i < regions.getChildCount(); i++) {
            TextView region = (TextView) regions.getChildAt(i);
            if (region.getText().toString().equals(name)) {
                Screens.tap(region);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    @Test
    public void addsAnAddressInThePickedRegionAsTheOneDefault() {
        Screens.click(book, R.id.tv_right);
        type(R.id.et_name, "赵六");
        type(R.id.et_phone_number, "13912345678");
        type(R.id.et_address_detail, "世纪大道100号");
        Screens.click(book, R.id.tv_choose);
        // The chosen label concatenates all three picked levels with no separator.
        pick("上海市");
        pick("上海市");
        pick("浦东新区");
        assertEquals("上海市上海市浦东新区", Screens.text(book, R.id.tv_choose));
        defaultSwitch().setChecked(true);
        Screens.click(book, R.id.tv_save);
        // Two seeded addresses plus the new one make 3 rows.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("上海市上海市浦东新区世纪大道100号",
                Screens.text(row("赵六"), R.id.tv_address_detail));
        // Saving the new address as default clears the flag on the previous default.
        assertTrue(isDefault("赵六"));
        assertFalse(isDefault("张建国"));
    }

    /** 2 is the default and 1 is not, on the list, in the editor and in what it saves. */
    @Test
    public void editingKeepsTheDefaultAndTheSwitchMovesIt() {
        edit("张建国");
        assertTrue(defaultSwitch().isChecked());
        type(R.id.et_address_detail, "十八里店乡安置房三期");
        Screens.click(book, R.id.tv_save);
        assertTrue(isDefault("张建国"));
        edit("刘工");
        assertFalse(defaultSwitch().isChecked());
        defaultSwitch().setChecked(true);
        Screens.click(book, R.id.tv_save);
        assertTrue(isDefault("刘工"));
        assertFalse(isDefault("张建国"));
    }

    @Test
    public void deleteRemovesTheAddress() {
        edit("刘工");
        Screens.click(book, R.id.tv_del);
        // Deleting the non-default address leaves one row and does not change the default.
        assertEquals(1, list().getAdapter().getItemCount());
        assertTrue(isDefault("张建国"));
    }

    @Test
    public void eachIncompleteFormIsRefusedWithItsReason() {
        Screens.click(book, R.id.tv_right);
        // Rows are name, phone, detail and expected toast; the last row is complete but no region
        // has been picked.
        String[][] cases = {{"", "13912345678", "世纪大道100号", "请填写收货人姓名"}, {"赵六", "", "世纪大道100号", "请填写收货人手机号码"},
                {"赵六", "13912345678", "", "请填写详细地址"}, {"赵六", "13912345678", "世纪大道100号", "请选择所在区域"}};
        for (String[] c : cases) {
            type(R.id.et_name, c[0]);
            type(R.id.et_phone_number, c[1]);
            type(R.id.et_address_detail, c[2]);
            Screens.click(book, R.id.tv_save);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The editor is still shown after every refusal.
        assertTrue(book.findViewById(R.id.tv_save).isShown());
    }
}
