package cn.rensatix.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Test help for routes: screens of other parts may be absent on this branch. */
final class Routes {
    private Routes() {
    }

    /**
     * ARouter starts once per JVM, with the Application of the first test: context-less
     * navigation would start screens on that one. Point it at this test's Application.
     */
    static void useThisApplication() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The class ARouter opens for path; when no part has it, the given stand-in is routed there. */
    @SuppressWarnings("unchecked")
    static String screen(String path, Class<?> standIn) throws Exception {
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
            return card.getDestination().getName();
        } catch (NoRouteFoundException e) {
            Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            routes.setAccessible(true);
            RouteType type = IProvider.class.isAssignableFrom(standIn) ? RouteType.PROVIDER : RouteType.ACTIVITY;
            ((Map<String, RouteMeta>) routes.get(null)).put(path, RouteMeta.build(type, standIn, path, card.getGroup(), null, -1, Integer.MIN_VALUE));
            return standIn.getName();
        }
    }

    /** ARouter runs its interceptors on a worker thread: wait for the screen it starts. */
    static Intent started() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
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
