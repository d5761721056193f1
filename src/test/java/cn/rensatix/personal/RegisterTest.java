/*
 * Drives registration against a fresh test server, using a phone that is not yet registered. A
 * successful registration hides the form and shows a success panel that counts down five seconds
 * and then finishes the page, after which the new account can log in. Destroying the page during
 * that countdown stops it. Each incomplete form, and an already registered phone, is refused with
 * its own toast. The agreement link opens a closable AgreementDialog.
 */
package cn.rensatix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.UserManager;
import cn.rensatix.personal.module.login.LoginActivity;
import cn.rensatix.personal.module.register.RegisterActivity;
import cn.rensatix.personal.widget.AgreementDialog;
import tower.TowerServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Unlike Screens.PHONE, which the last validation case shows is already registered, this phone
     * is free to register.
     */
    private static final String PHONE = "13600000000";
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    /**
     * Overwrites all four fields, so each call fully replaces what a previous case typed.
     */
    private static void fill(Activity a, String name, String phone, String code, String pwd) {
        Screens.type(a, R.id.et_username, name);
        Screens.type(a, R.id.et_phone_number, phone);
        Screens.type(a, R.id.et_verification_number, code);
        Screens.type(a, R.id.et_password, pwd);
    }

    @Test
    public void registeringFromLoginShowsTheSuccessPanelThatClosesAfterFiveSeconds() {
        Screens.click(Screens.launch(LoginActivity.class), R.id.ll_register_container);
        Activity register = Screens.next();
        assertEquals(RegisterActivity.class, register.getClass());
        Screens.type(register, R.id.et_phone_number, PHONE);
        // Requesting a code makes the server record one for PHONE, which lastSmsCode then returns.
        Screens.click(register, R.id.tv_verification);
        assertEquals("60s后重发", Screens.text(register, R.id.tv_verification));
        fill(register, "赵六", PHONE, server.lastSmsCode(PHONE), "abc123");
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        // The policy box was checked just above; left unchecked, the same form is refused, as the
        // validation test shows.
        Screens.click(register, R.id.tv_register);

        assertEquals(View.GONE, register.findViewById(R.id.rl_register_container).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_register_success_container).getVisibility());
        assertEquals("5秒后自动离开本页面", Screens.text(register, R.id.tv_time));
        // Four seconds leave one on the label with the page still open; the fifth second finishes
        // it.
        Screens.seconds(4);
        assertEquals("1秒后自动离开本页面", Screens.text(register, R.id.tv_time));
        assertFalse(register.isFinishing());
        Screens.seconds(1);
        assertTrue(register.isFinishing());

        Screens.login(PHONE, "abc123");
        assertEquals("赵六", UserManager.getUser().getName());
    }

    @Test
    public void closingThePageDuringTheSuccessCountdownEndsTheCountdown() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        Activity register = controller.get();
        Screens.type(register, R.id.et_phone_number, PHONE);
        Screens.click(register, R.id.tv_verification);
        fill(register, "赵六", PHONE, server.lastSmsCode(PHONE), "abc123");
        ((CheckBox) register.findViewById(R.id.cb_policy)).setChecked(true);
        Screens.click(register, R.id.tv_register);
        TextView time = register.findViewById(R.id.tv_time);
        assertEquals("5秒后自动离开本页面", time.getText().toString());
        // The activity is destroyed mid-countdown; six seconds later the label still shows its
        // first value, so no further tick updated it.
        controller.pause().stop().destroy();
        Screens.seconds(6);
        assertEquals("5秒后自动离开本页面", time.getText().toString());
    }

    @Test
    public void eachIncompleteFormIsRefusedWithItsReason() {
        Activity register = Screens.launch(RegisterActivity.class);
        // Each row is name, phone, code, password and expected toast; one field at a time is empty
        // or malformed in form order, and the last row is complete but the policy box is
        // unchecked.
        String[][] cases = {{"", PHONE, "123456", "abc123", "请输入用户名"}, {"赵六", "", "123456", "abc123", "请输入手机号码"},
                {"赵六", "1360000000", "123456", "abc123", "请输入正确的手机号码"}, {"赵六", PHONE, "", "abc123", "请输入短信验证码"},
                {"赵六", PHONE, "123456", "", "请输入密码"}, {"赵六", PHONE, "123456", "abc123", "请阅读并同意用户协议"}};
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3]);
            Screens.click(register, R.id.tv_register);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Screens.PHONE is already registered, so the code request is refused and the button stays
        // enabled instead of counting down.
        Screens.type(register, R.id.et_phone_number, Screens.PHONE);
        Screens.click(register, R.id.tv_verification);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.tv_verification).isEnabled());
    }

    @Test
    public void theAgreementLinkOpensTheAgreement() {
        Activity register = Screens.launch(RegisterActivity.class);
        Screens.click(register, R.id.tv_user_agreement);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
