package cn.rensatix.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import cn.rensatix.Screens;

/**
 * Test helper: routes to pages other parts build are caught on Target, so a test sees the path
 * (only caught paths reach Target) and the extras the code handed the router.
 */
public final class Routes {
    public static class Target extends Activity {
    }

    private static final Map<String, RouteMeta> saved = new HashMap<>();
    private static final Map<String, RouteMeta> fakes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> table() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, RouteMeta>) f.get(null);
    }

    /** Also points the router, set up once per JVM, at this test's application. */
    public static void catchPath(String path) throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        RouteMeta fake = RouteMeta.build(RouteType.ACTIVITY, Target.class, path, path.split("/")[1], -1, Integer.MIN_VALUE);
        saved.put(path, table().put(path, fake));
        fakes.put(path, fake);
    }

    /** Puts the real routes back; call in @After. */
    public static void release() throws Exception {
        for (Map.Entry<String, RouteMeta> e : fakes.entrySet()) {
            RouteMeta old = saved.get(e.getKey());
            if (old != null) {
                table().put(e.getKey(), old);
            } else {
                table().remove(e.getKey(), e.getValue());
            }
        }
        saved.clear();
        fakes.clear();
    }

    /** The next started intent for Target; the router's interceptors run on their own thread. */
    public static Intent started() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Screens.idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return Target.class.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
