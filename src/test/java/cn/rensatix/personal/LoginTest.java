/*
 * Exercises the login page against a fresh test server. A password login stores the user and
 * phone, closes the page and prefills the phone next time, while a wrong password shows the
 * server's refusal and keeps the page open. SMS mode swaps the visible containers, runs a
 * 60-second resend countdown and logs in with the recorded code. Each incomplete form is refused
 * with its own message. The last test calls LoginInterceptor directly: it interrupts a flagged
 * route and starts login while no user is stored, and continues once one is saved.
 */
package cn.rensatix.personal;

import static cn.rensatix.Screens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.PhoneInfo;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.base.router.LoginInterceptor;
import cn.rensatix.personal.module.login.LoginActivity;
import tower.TowerServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @Test
    public void passwordLoginStoresTheUserAndPhoneAndCloses() {
        Activity login = Screens.login(PHONE, "123456");
        assertEquals("张建国", UserManager.getUser().getName());
        assertEquals(PHONE, PhoneInfo.getPhone());
        assertTrue(login.isFinishing());
        // A freshly launched login page shows the phone that PhoneInfo kept from the previous
        // login.
        assertEquals(PHONE, Screens.text(Screens.launch(LoginActivity.class), R.id.et_phone_number));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = Screens.login(PHONE, "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginSendsALoginCodeThatCountsDownSixtySeconds() {
        Activity login = Screens.launch(LoginActivity.class);
        Screens.click(login, R.id.tv_use_message);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_message_container).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd_container).getVisibility());
        Screens.type(login, R.id.et_phone_number, PHONE);
        Screens.click(login, R.id.tv_verification);
        TextView send = login.findViewById(R.id.tv_verification);
        assertEquals("60s后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        // After 59 of the 60 seconds the label shows one second left; the final second restores
        // the send label and re-enables the button.
        Screens.seconds(59);
        assertEquals("1s后重发", send.getText().toString());
        Screens.seconds(1);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        Screens.type(login, R.id.et_verification_number, server.lastSmsCode(PHONE));
        Screens.click(login, R.id.tv_login);
        assertEquals("张建国", UserManager.getUser().getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachIncompleteFormIsRefusedWithItsReason() {
        Activity login = Screens.launch(LoginActivity.class);
        // Each row is phone, password and expected toast; the second phone has ten digits and is
        // refused as malformed.
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000000", "123456", "请输入正确的手机号码"},
                {PHONE, "", "请输入密码"}};
        // The same page is reused, so each case overwrites both fields before tapping login.
        for (String[] c : cases) {
            Screens.type(login, R.id.et_phone_number, c[0]);
            Screens.type(login, R.id.et_password, c[1]);
            Screens.click(login, R.id.tv_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone left by the last case is valid, so switching to SMS mode and tapping login
        // fails on the empty code field.
        Screens.click(login, R.id.tv_use_message);
        Screens.click(login, R.id.tv_login);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
    }

    @Test
    public void routesMarkedForLoginSendALoggedOutUserToLogin() {
        // Index 0 records onContinue and index 1 records onInterrupt; an array lets the anonymous
        // callback write them.
        boolean[] passed = new boolean[2];
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                passed[0] = true;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                passed[1] = true;
            }
        };
        Postcard postcard = new Postcard("/test/needsLogin", "test");
        // The extra set here marks the postcard as a route that needs login.
        postcard.setExtra(1);
        new LoginInterceptor().process(postcard, callback);
        assertTrue(passed[1] && !passed[0]);
        Screens.started(LoginActivity.class);

        // Any stored User, even an empty one, counts as logged in for the interceptor.
        UserManager.saveUser(new User());
        // Only the interrupt flag is reset; the continue flag is still false and must turn true on
        // the second call.
        passed[1] = false;
        new LoginInterceptor().process(postcard, callback);
        assertTrue(passed[0] && !passed[1]);
    }
}
