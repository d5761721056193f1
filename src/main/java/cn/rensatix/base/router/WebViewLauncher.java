package cn.rensatix.base.router;

import com.alibaba.android.arouter.facade.Postcard;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewLauncher {

    private static String addScheme(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static void openWebView(String url) {
        Postcard postcard = ARouter.getInstance().build("/app/webView");
        postcard.withString("url", WebViewLauncher.addScheme(url));
        postcard.navigation();
    }
}
