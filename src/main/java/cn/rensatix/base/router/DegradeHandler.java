package cn.rensatix.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.d.b_2;

/**
 * 路由降级处理类
 * 在找不到路由地址的情况下会执行该类
 */
@Route(path = "/app/degrade")
public class DegradeHandler implements b_2 {
    @Override
    public void a(Context context, Postcard postcard) {
        WebViewLauncher.openWebView(postcard.e());
    }

    @Override
    public void a(Context context) {
    }
}
