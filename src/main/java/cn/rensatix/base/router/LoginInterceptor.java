package cn.rensatix.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.e.a_2;

import cn.rensatix.base.UserManager;

@Interceptor(priority = 1)
public class LoginInterceptor implements a_2 {
    @Override
    public void b(Postcard postcard, com.alibaba.android.arouter.facade.a.a_2 callback) {
        // Only postcards whose b() equals 1 need login. When the user is not logged in, callback
        // is never called, so the target is dropped and the login route opens instead.
        if (postcard.b() == 1) {
            if (UserManager.isLoggedIn()) {
                //已登录，继续访问目标路由
                callback.a(postcard);
            } else {
                //未登录，去登录
                RouteRequest.navigate("/personal/login");
            }
        } else {
            //其他情况，继续访问目标路由
            callback.a(postcard);
        }
    }

    @Override
    public void a(Context context) {
    }
}
