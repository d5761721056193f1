/*
 * Wraps a router path as an ARouter Postcard so callers can add string params and navigate. parse
 * splits "key=value" pairs off non-HTTP paths and attaches them to the postcard. Empty paths, and
 * paths whose build fails, keep a null postcard; go then sends any non-empty path to the web view
 * instead.
 */
package cn.rensatix.base.router;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteRequest {
    private String path;
    private Postcard postcard;

    private RouteRequest(Postcard postcard, String path) {
        this.postcard = postcard;
        this.path = path;
    }

    /**
     * 根据路由地址解析出路由的Postcard，用于增加入参和路由跳转
     *
     * @param path 路由地址
     * @return 路由的Postcard
     */
    public static RouteRequest parse(String path) {
        // An empty path gives a request with no postcard, and go then does nothing.
        if (TextUtils.isEmpty(path)) {
            return new RouteRequest(null, path);
        }

        Map<String, String> paramsFromUrl = parseParams(path);
        if (paramsFromUrl != null && paramsFromUrl.size() > 0) {
            // Only the part before the first '?' goes to ARouter, e.g. "/shop/item?id=7" builds
            // "/shop/item" with the string extra id="7".
            path = path.split("\\?")[0];
        }

        Postcard postcard = null;
        try {
            postcard = ARouter.getInstance().build(path);
            if (paramsFromUrl != null && paramsFromUrl.size() > 0) {
                for (Map.Entry<String, String> entry : paramsFromUrl.entrySet()) {
                    postcard.withString(entry.getKey(), entry.getValue());
                }
                // Also strips any '?' part left in the built postcard's path.
                postcard.setPath(postcard.getPath().split("\\?")[0]);
            }
        } catch (Exception e) {
            // A failed build leaves postcard null, so go falls back to the web view with the
            // stripped path.
            e.printStackTrace();
        }
        return new RouteRequest(postcard, path);
    }

    /**
     * 跳转到目标Activity，或者打开webView
     */
    public static void navigate(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        parse(path).go();
    }

    /**
     * "a=b=c" splits into three parts and stores only a=b; "flag" and "a=" give fewer than two
     * parts and are skipped.
     */
    private static void putParam(Map<String, String> paramsFromUrl, String subParamStr) {
        String[] paramKeyValue = subParamStr.split("=");
        if (paramKeyValue.length < 2) {
            return;
        }
        paramsFromUrl.put(paramKeyValue[0], paramKeyValue[1]);
    }

    /**
     * 解析URL中的参数
     */
    private static Map<String, String> parseParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://") && url.contains("?")) {
            String[] allArr = url.split("\\?", 2);

            if (allArr.length < 2) {
                return null;
            }

            Map<String, String> paramsFromUrl = new HashMap<>();
            String allParamStr = allArr[1];
            // Pairs are split on '&'; a repeated key keeps its last value in the map.
            if (allParamStr.contains("&")) {
                String[] params = allParamStr.split("&");
                for (String param : params) {
                    putParam(paramsFromUrl, param);
                }
            } else {
                putParam(paramsFromUrl, allParamStr);
            }

            return paramsFromUrl;
        }
        return null;
    }

    /**
     * Does nothing when parse produced no postcard.
     */
    public RouteRequest addParam(@Nullable String key, String value) {
        if (postcard != null) {
            postcard.withString(key, value);
        }
        return this;
    }

    /**
     * Returns ARouter's navigation result; the web view fallback and the empty case return null.
     */
    public Object go() {
        if (postcard != null) {
            return postcard.navigation();
        }
        if (!TextUtils.isEmpty(path)) {
            WebViewLauncher.openWebView(path);
        }
        return null;
    }

}
