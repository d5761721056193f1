/*
 * ARouter degrade service registered at /app/degrade. When a route cannot be found, onLost passes
 * the postcard's path to WebViewLauncher, which opens it through the web view route.
 */
package cn.rensatix.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * 路由降级处理类
 * 在找不到路由地址的情况下会执行该类
 */
@Route(path = "/app/degrade")
public class DegradeHandler implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        WebViewLauncher.openWebView(postcard.getPath());
    }

    @Override
    public void init(Context context) {
    }
}
