/*
 * Drives the app's screens from JUnit under Robolectric. startServer resets shared state and the
 * server at the start of each test. The other helpers launch, tap, type, swipe and read screens,
 * and each settles the main looper through idle before returning. Screens the app starts are
 * picked up as intents through started, next and open. post talks to the server directly on the
 * same port. startServer has to run first, because it points the router and RxJava at this test.
 */
package cn.rensatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.login.LoginActivity;
import tower.TowerServer;

/**
 * Test host: the stand-in server on the app's port, requests run where they are started, and the
 * main looper idled until nothing is left.
 */
public final class Screens {
    /** The seeded buyer (user 10001, password 123456). */
    public static final String PHONE = "13800000000";
    /**
     * The one running server; startServer stops it before starting the next one on the same port.
     */
    private static TowerServer server;

    private Screens() {
    }

    /**
     * A fresh server store for each test. Process-wide state from an earlier test goes: the
     * router keeps the first test's application (its init runs once per process), so it is
     * pointed at this test's one; the located or picked city and the markets are forgotten.
     */
    public static TowerServer startServer() {
        try {
            // mContext is static, so it is written with a null receiver.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            // The router's interceptors and navigation run on the calling thread, so a tap's
            // navigation has started its page when the tap returns.
            ThreadPoolExecutor inline = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
            // Each of these classes holds its own static executor, and both are replaced.
            for (String router : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field executor = Class.forName(router).getDeclaredField("executor");
                executor.setAccessible(true);
                executor.set(null, inline);
            }
            Field location = LocationManager.class.getDeclaredField("instance");
            location.setAccessible(true);
            location.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The fixed port allows only one server at a time, so the previous one is stopped first.
        if (server != null) {
            server.stop();
        }
        MarketHolder.setMarkets(null);
        server = TowerServer.start(8360);
        // These handlers are consulted each time Schedulers.io() or Schedulers.computation() is
        // asked for. Work subscribed after this point therefore runs on the subscribing thread
        // instead of a pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /** Runs the main looper and the router's worker threads until both are quiet. */
    public static void idle() {
        ThreadPoolExecutor router = DefaultPoolExecutor.getInstance();
        // There are five passes because main-looper work can queue router tasks, and a finished
        // router task can post back to the main looper. The wait for the router has no time limit.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            while (router.getActiveCount() > 0 || !router.getQueue().isEmpty()) {
                SystemClock.sleep(5);
            }
        }
    }

    /** Lets the clock run, one second at a time as countdowns tick. */
    public static void seconds(int n) {
        // An n of zero or less does nothing; 60 steps let a 60-second countdown tick all the way
        // through.
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** A finger drawn across the middle of the screen from one x to another, then lifted. */
    public static void swipe(Activity activity, float fromX, float toX) {
        View root = activity.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Every event shares down as its down time, so the views see one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves 10 ms apart make a 100 ms drag. From 300 to 60, the moves go 276, 252 and on
        // down to 60, so the last one lands on toX.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            float x = fromX + (toX - fromX) * i / 10;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        frames(activity);
    }

    /** Draws the screen frame by frame for a second, so that sliding views settle as they would. */
    public static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The off-screen bitmap takes the window's size. It throws if the window has not been laid
        // out yet and has a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms make about 960 ms. Each draw lets scrolling views move on, because
        // View.draw calls computeScroll.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        idle();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        // setup runs create, start, postCreate, resume and visible before idle is called.
        return idled(Robolectric.buildActivity(type).setup().get());
    }

    /**
     * An id that is not on the screen gives null, and tap then fails with a NullPointerException.
     */
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Sets the text directly, with no focus or key events; text watchers still see the change.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The view must be a TextView, or this throws a ClassCastException.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The shown TextView under root that reads exactly text, or null. */
    public static TextView find(View root, String text) {
        // Each node checks only its own visibility, but a hidden group stops the search of its
        // whole subtree. The first exact match in child order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Texts of the shown views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // isShown also checks every ancestor, so hidden groups are still walked but add nothing.
        // The list follows depth-first tree order.
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Idles until done holds or five seconds pass: the router, Glide and the pay task answer from other threads. */
    public static void await(BooleanSupplier done) {
        // Five hundred rounds of idle plus a 10 ms sleep give at least five seconds. When time
        // runs out it returns quietly, so the caller has to assert the outcome.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next started activity's intent. */
    public static Intent started() {
        // The one-cell array carries the intent out of the lambda. getNextStartedActivity removes
        // the intent it returns, so each call moves on to the next start.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertNotNull("no screen started", next[0]);
        return next[0];
    }

    /** The next started activity's intent, which must open the given screen. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent intent = started();
        // An intent without an explicit component fails here with a NullPointerException.
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the intent names, built and shown. */
    public static <T extends Activity> T show(Intent intent) {
        return idled(Screens.<T>build(intent).setup().get());
    }

    /** As show, but its window is shown before it starts: pages that take replies only while visible. */
    public static <T extends Activity> T showVisible(Intent intent) {
        // Unlike setup, this makes the window visible before onStart and onResume, and it never
        // calls postCreate.
        return idled(Screens.<T>build(intent).create().visible().start().resume().get());
    }

    private static <T> T idled(T activity) {
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> build(Intent intent) {
        try {
            // The intent is passed along, so the activity's getIntent sees its extras. The
            // caller's T must match the class the intent names.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started, built and shown. */
    public static <T extends Activity> T next() {
        return show(started());
    }

    /** Routes the postcard, then builds and shows the activity it started. */
    public static <T extends Activity> T open(Postcard postcard) {
        // Called with no context, the router starts the activity from the application set in
        // startServer, which is the same one that started reads.
        postcard.navigation();
        return next();
    }

    /** Logs in through the login screen, which it gives back. */
    public static Activity login(String phone, String pwd) {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, pwd);
        // click idles, so the login request has run by the time this returns; whether it succeeded
        // is not checked here.
        click(login, R.id.tv_login);
        return login;
    }

    /** Logs the seeded buyer in. */
    public static void login() {
        login(PHONE, "123456");
    }

    /** The page of a pager or stack the user sees now. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        // Only the activity's own fragment manager is searched, not child fragments. Pager pages
        // are told apart by their user-visible hint, and stacked ones by whether they are hidden.
        // Returns null when none match.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && !f.isHidden()) {
                return (T) f;
            }
        }
        return null;
    }

    /** A request to the server as the app sends it (the logged-in user's id added); gives the reply. */
    public static JSONObject post(String path, String json) {
        JSONObject body = JSON.parseObject(json);
        // UserManager.getUser() must not be null, so a user has to be logged in first.
        body.put("userId", UserManager.getUser().getId());
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8360/" + path).openConnection();
            // Asking for output makes HttpURLConnection send a POST. The JSON goes URL-encoded in
            // one form field named body.
            c.setDoOutput(true);
            c.getOutputStream().write(("body=" + URLEncoder.encode(body.toJSONString(), "UTF-8")).getBytes("UTF-8"));
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter reads the whole reply as one token; an empty reply throws
                // NoSuchElementException.
                return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
