package cn.rensatix.home.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import cn.rensatix.Screens;

/** Routes to screens of other parts land on Target, so a test sees the path and the extras. */
final class Routes {
    public static class Target extends Activity {
    }

    private static final Map<String, RouteMeta> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> table() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, RouteMeta>) f.get(null);
    }

    /**
     * Sends path to Target, keeping the real route's extras (its login flag) when there is one. The
     * router keeps the application of the test that first started it; it gets this test's one.
     */
    static void catchPath(String path) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException absent) {
            // not on this branch
        }
        RouteMeta old = table().get(path);
        saved.put(path, old);
        table().put(path, RouteMeta.build(RouteType.ACTIVITY, Target.class, path, path.split("/")[1], -1,
                old != null ? old.getExtra() : Integer.MIN_VALUE));
    }

    /** Puts the real routes back; call in @After. */
    static void release() throws Exception {
        for (Map.Entry<String, RouteMeta> e : saved.entrySet()) {
            if (e.getValue() != null) {
                table().put(e.getKey(), e.getValue());
            } else {
                table().remove(e.getKey());
            }
        }
        saved.clear();
    }

    /** The next started intent; the router runs its interceptors on a worker thread. */
    static Intent started() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Screens.idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
