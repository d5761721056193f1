package cn.rensatix.base.router;

import com.alibaba.android.arouter.facade.Postcard;

import c.a.a.a.d.a_2;

public class WebViewLauncher {

    private static String addScheme(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static void openWebView(String url) {
        Postcard postcard = a_2.b().a("/app/webView");
        postcard.a("url", WebViewLauncher.addScheme(url));
        postcard.s();
    }
}
