/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar), which is served only for AndroidX fragments.
 * Written from the app's callers: settings chained on an activity's or a support fragment's bar,
 * applied to the activity's Window by init(). The settings of each activity or fragment are kept,
 * so a later with(...) for the same one reads them back through getBarParams().
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class ImmersionBar {

    /** The settings of one bar. */
    public static class BarParams {
        /** True when the content sits below the status bar rather than under it. */
        public boolean fits;
        /** Colour resource painted in the status bar when fits is true; 0 keeps statusBarColor. */
        public int fitsColorRes;
        /** Colour resource of the status bar; 0 leaves the window's colour. */
        public int statusBarColorRes;
        /** Dark status bar text and icons, for a light bar. */
        public boolean darkFont;
    }

    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private final Fragment fragment;
    private final BarParams params = new BarParams();

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity, null);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = BARS.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(null, fragment);
            BARS.put(fragment, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        params.statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        params.darkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        params.fits = fits;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits, int colorRes) {
        params.fits = fits;
        params.fitsColorRes = colorRes;
        return this;
    }

    public BarParams getBarParams() {
        return params;
    }

    /** Applies the settings to the window; does nothing while a fragment has no activity. */
    public void init() {
        Activity target = fragment != null ? fragment.getActivity() : activity;
        if (target == null) {
            return;
        }
        Window window = target.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // With no colour resource the window's colour stays here; ImmersionBar's own default
        // status bar colour is transparent.
        int colorRes = params.fits && params.fitsColorRes != 0
                ? params.fitsColorRes : params.statusBarColorRes;
        if (colorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(target, colorRes));
        }

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int underBar = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Not fitting: the content is laid out under the status bar and pads itself if it wants.
        flags = params.fits ? flags & ~underBar : flags | underBar;
        // Below Android 6 dark font is dropped here; ImmersionBar instead dims the bar (alpha 0.2
        // by default) where the system offers no dark font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags = params.darkFont ? flags | light : flags & ~light;
        }
        decor.setSystemUiVisibility(flags);
    }
}
