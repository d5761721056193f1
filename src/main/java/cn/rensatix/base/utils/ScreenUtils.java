/*
 * Converts dp and sp to whole pixels using the system display metrics. Adding 0.5 before
 * truncation rounds positive values to the nearest pixel: 10dp at density 2.75 gives 28.
 */
package cn.rensatix.base.utils;

import android.content.res.Resources;

/**
 * 屏幕相关utils
 */

public class ScreenUtils {
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int spToPx(float sp) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
