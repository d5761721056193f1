/*
 * Sends page start and end events to TCAgent under the page's name. Both skip a null or empty name
 * with the same check, so start and end calls stay matched.
 */
package cn.rensatix.base.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.rensatix.base.PageNamed;

import com.tendcloud.tenddata.TCAgent;

public class TrackingUtils {
    public static void trackPageEnd(Context context, PageNamed pageNamed) {
        String pageName = pageNamed.getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            TCAgent.onPageEnd(context, pageName);
        }
    }

    public static void trackPageStart(Context context, PageNamed pageNamed) {
        String pageName = pageNamed.getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            TCAgent.onPageStart(context, pageName);
        }
    }
}
