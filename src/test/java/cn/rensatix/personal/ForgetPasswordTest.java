/*
 * Drives the forgotten-password flow through the UI against a test server that is started fresh
 * before each test. A phone number and the SMS code the server recorded move the page from its
 * first step to the set-password step. Submitting a matching pair of passwords then finishes the
 * page. The first test then shows that the old credentials no longer log in while the new password
 * does. The second shows that empty fields and a wrong code keep the page on its first step.
 */
package cn.rensatix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.rensatix.Screens;
import cn.rensatix.base.UserManager;
import cn.rensatix.personal.module.login.LoginActivity;
import cn.rensatix.personal.module.password.ForgetPasswordActivity;
import tower.TowerServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Started before each test and read only for the last code it sent to a phone.
     */
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @Test
    public void aCheckedCodeLetsANewPasswordBeSetThatThenLogsIn() {
        Screens.click(Screens.launch(LoginActivity.class), R.id.tv_forget_password);
        Activity reset = Screens.next();
        assertEquals(ForgetPasswordActivity.class, reset.getClass());
        Screens.type(reset, R.id.et_phone_number, Screens.PHONE);
        Screens.click(reset, R.id.tv_verification);
        // Requesting a code turns the send button into a 60-second resend countdown.
        assertEquals("60s后重发", Screens.text(reset, R.id.tv_verification));
        Screens.type(reset, R.id.et_code_number, server.lastSmsCode(Screens.PHONE));
        Screens.click(reset, R.id.tv_next);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_set_password).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.ll_forget_password).getVisibility());

        Screens.type(reset, R.id.et_new_password, "abc123");
        // A mismatched confirmation is submitted first, so the refusal can be checked before the
        // page is allowed to finish.
        Screens.type(reset, R.id.et_new_password_again, "abc124");
        Screens.click(reset, R.id.tv_submit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        Screens.type(reset, R.id.et_new_password_again, "abc123");
        Screens.click(reset, R.id.tv_submit);
        assertTrue(reset.isFinishing());

        // After the reset, the no-argument login leaves no user stored, while the phone with the
        // new password logs in.
        Screens.login();
        assertNull(UserManager.getUser());
        Screens.login(Screens.PHONE, "abc123");
        assertEquals("张建国", UserManager.getUser().getName());
    }

    @Test
    public void aWrongCodeKeepsTheFirstStep() {
        Activity reset = Screens.launch(ForgetPasswordActivity.class);
        Screens.click(reset, R.id.tv_next);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        Screens.type(reset, R.id.et_phone_number, Screens.PHONE);
        Screens.click(reset, R.id.tv_next);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        Screens.click(reset, R.id.tv_verification);
        String code = server.lastSmsCode(Screens.PHONE);
        // Chooses a code that always differs from the one the server sent: 000001 if it sent
        // 000000, otherwise 000000.
        Screens.type(reset, R.id.et_code_number, code.equals("000000") ? "000001" : "000000");
        Screens.click(reset, R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reset.findViewById(R.id.ll_set_password).getVisibility());
    }
}
