package cn.rensatix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cn.rensatix.Screens;
import cn.rensatix.base.PhoneInfo;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.base.router.LoginInterceptor;
import cn.rensatix.personal.module.login.LoginActivity;
import tower.TowerServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String PHONE = "13800000000";
    private TowerServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the clock run, one second at a time as the countdowns tick. */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Logs in through the login screen. */
    static Activity login(String phone, String pwd) {
        Activity login = Screens.launch(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, pwd);
        Screens.click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndPhoneAndCloses() {
        Activity login = login(PHONE, "123456");
        assertEquals("张建国", UserManager.getUser().getName());
        assertEquals(PHONE, PhoneInfo.getPhone());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, text(Screens.launch(LoginActivity.class), R.id.et_phone_number));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = login(PHONE, "654321");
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
        type(login, R.id.et_phone_number, PHONE);
        Screens.click(login, R.id.tv_verification);
        TextView send = login.findViewById(R.id.tv_verification);
        assertEquals("60s后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        seconds(59);
        assertEquals("1s后重发", send.getText().toString());
        seconds(1);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        type(login, R.id.et_verification_number, server.lastSmsCode(PHONE));
        Screens.click(login, R.id.tv_login);
        assertEquals("张建国", UserManager.getUser().getName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachIncompleteFormIsRefusedWithItsReason() {
        Activity login = Screens.launch(LoginActivity.class);
        String[][] cases = {{"", "123456", "请输入手机号码"}, {"1380000000", "123456", "请输入正确的手机号码"},
                {PHONE, "", "请输入密码"}};
        for (String[] c : cases) {
            type(login, R.id.et_phone_number, c[0]);
            type(login, R.id.et_password, c[1]);
            Screens.click(login, R.id.tv_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Screens.click(login, R.id.tv_use_message);
        Screens.click(login, R.id.tv_login);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
    }

    @Test
    public void routesMarkedForLoginSendALoggedOutUserToLogin() throws Exception {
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
        routeFromThisApplication();
        Postcard postcard = new Postcard("/test/needsLogin", "test");
        postcard.setExtra(1);
        new LoginInterceptor().process(postcard, callback);
        assertTrue(passed[1] && !passed[0]);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        UserManager.saveUser(new User());
        passed[1] = false;
        new LoginInterceptor().process(postcard, callback);
        assertTrue(passed[0] && !passed[1]);
    }

    /** ARouter is set up once per JVM: it is pointed at this test's application. */
    static void routeFromThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** ARouter runs the interceptors of a route on a worker thread: wait for the screen. */
    static Intent started() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
