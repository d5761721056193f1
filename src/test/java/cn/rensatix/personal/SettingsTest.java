/*
 * Covers the settings page, reached from the personal tab with a logged-in user against a fresh
 * test server. Changing the password checks the current one first. The service entry opens the
 * agreement page, the address entry starts AddressActivity, and five other entries start nothing.
 * Logging out finishes settings, clears the user and resets the tab header, after which the new
 * password logs in. A second test runs the new-password rules.
 */
package cn.rensatix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.UserManager;
import cn.rensatix.personal.module.setting.agreement.AgreementActivity;
import cn.rensatix.personal.module.setting.password.UpdatePasswordActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Screens.startServer();
        Screens.login();
    }

    /**
     * Fills the current, new and repeated passwords and submits, so each call replaces all three
     * fields.
     */
    private static void change(Activity page, String old, String pwd1, String pwd2) {
        Screens.type(page, R.id.et_current_password, old);
        Screens.type(page, R.id.et_new_password, pwd1);
        Screens.type(page, R.id.et_new_password_again, pwd2);
        Screens.click(page, R.id.tv_submit);
    }

    @Test
    public void settingsChangeThePasswordShowTheAgreementAndLogOut() {
        ActivityController<PersonalHomeTest.Host> controller = Robolectric.buildActivity(PersonalHomeTest.Host.class).setup();
        Screens.idle();
        Screens.click(controller.get(), R.id.iv_setting);
        // The host is paused here so that its later resume reloads the header after the logout.
        controller.pause();
        Activity settings = Screens.next();
        assertEquals("cn.rensatix.personal.module.setting.SettingActivity", settings.getClass().getName());

        Screens.click(settings, R.id.rl_update_password);
        Activity password = Screens.next();
        assertEquals(UpdatePasswordActivity.class, password.getClass());
        // The wrong current password is tried first; the next call really changes it to abc123,
        // which the final login depends on.
        change(password, "654321", "abc123", "abc123");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        change(password, "123456", "abc123", "abc123");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Screens.click(settings, R.id.rl_service_container);
        Activity agreement = Screens.next();
        assertEquals(AgreementActivity.class, agreement.getClass());
        assertEquals("用户协议", Screens.text(agreement, R.id.base_tv_title));

        assertEquals("cn.rensatix.personal.module.address.AddressActivity",
                PersonalHomeTest.started(settings, R.id.rl_address_container).getComponent().getClassName());
        for (int id : new int[]{R.id.rl_feed_back_container, R.id.rl_phone_container, R.id.rl_about_container,
                R.id.rl_share_container, R.id.rl_clear_container}) {
            Screens.click(settings, id);
        }
        // None of the five entries clicked above started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.click(settings, R.id.rl_login_out_container);
        assertTrue(settings.isFinishing());
        assertNull(UserManager.getUser());
        controller.resume();
        Screens.idle();
        assertEquals("登录/注册", Screens.text(controller.get(), R.id.tv_name));
        Screens.login(Screens.PHONE, "abc123");
        assertEquals("张建国", UserManager.getUser().getName());
    }

    @Test
    public void aNewPasswordMustMixCharacterKindsAndBeRepeated() {
        Activity page = Screens.launch(UpdatePasswordActivity.class);
        // Rows are current, new and repeated password plus the expected toast: an empty current
        // password, an all-digit, all-letter and too-short new password, then a mismatched repeat.
        String[][] cases = {{"", "abc123", "abc123", "请输入当前密码"}, {"123456", "12345678", "12345678", "新密码须为6-20位，且不能全为数字、字母或符号"},
                {"123456", "abcdefg", "abcdefg", "新密码须为6-20位，且不能全为数字、字母或符号"}, {"123456", "ab1", "ab1", "新密码须为6-20位，且不能全为数字、字母或符号"},
                {"123456", "abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            change(page, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
