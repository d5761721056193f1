package cn.rensatix.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import cn.rensatix.base.UserManager;

@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only postcards whose extra equals 1 need login. When the user is not logged in, the target
        // is interrupted and the login route opens instead.
        if (postcard.getExtra() == 1) {
            if (UserManager.isLoggedIn()) {
                //已登录，继续访问目标路由
                callback.onContinue(postcard);
            } else {
                //未登录，去登录
                RouteRequest.navigate("/personal/login");
                callback.onInterrupt(null);
            }
        } else {
            //其他情况，继续访问目标路由
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
