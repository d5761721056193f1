/*
 * Sets up process-wide pieces before any screen appears. A static block installs the refresh
 * header and footer factories when the class loads. onCreate then loads the stored user, registers
 * the router's route tables by name and starts the router. Registration comes before ARouter.init,
 * so the tables are present when the router loads its routes.
 */
package cn.rensatix.home;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.lang.reflect.Method;

import cn.rensatix.base.UserManager;
import cn.rensatix.base.view.refresh.FooterRefreshView;
import cn.rensatix.base.view.refresh.HeaderRefreshView;

/**
 * Starts what every screen needs: the stored user, the router and the refresh header and footer.
 */
public class ShopApplication extends Application {
    /** The router's generated tables: its own and this app's (module "app"). */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };

    static {
        // Because they run in a static block, these factories are in place before any
        // SmartRefreshLayout is inflated. Every layout without its own header or footer gets these
        // views.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new HeaderRefreshView(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new FooterRefreshView(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UserManager.init(this);
        registerRouteTables();
        ARouter.init(this);
    }

    /**
     * The router finds its tables by scanning the installed dex files; where there are none (a
     * plain JVM), they are registered by name, as the router's build plugin would do.
     */
    private static void registerRouteTables() {
        try {
            // register is private to LogisticsCenter, so it is reached through reflection and
            // invoked with a null receiver, as a static method.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            // A missing register method, or an exception raised inside it, stops startup here
            // rather than letting the app go on.
            throw new IllegalStateException("route tables", e);
        }
    }
}
