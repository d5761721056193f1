/*
 * Stores small app flags and the search history in one private SharedPreferences file. The flags
 * record privacy acceptance and, for each permission, whether it was requested; they are only ever
 * set to true, and an unset key reads as false. The history is stored as a JSON array string.
 * Writes use apply, so they return before the data reaches disk.
 */
package cn.rensatix.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs {
    private static final String PREFS_NAME = "cn.rensatix.home.d.b";

    public static boolean isPrivacyAccepted(Context ctx) {
        return loadBoolean(ctx, "privacy_policy");
    }

    public static boolean isPermissionRequested(Context ctx, String permission) {
        // The key is the permission name plus "_permission", so "CAMERA" is stored under
        // "CAMERA_permission".
        return loadBoolean(ctx, permission + "_permission");
    }

    public static void setPrivacyAccepted(Context ctx) {
        saveBoolean(ctx, "privacy_policy", true);
    }

    public static void setPermissionRequested(Context ctx, String permission) {
        saveBoolean(ctx, permission + "_permission", true);
    }

    public static List<String> getSearchHistory(Context ctx) {
        String history = loadString(ctx, "search_history");
        // Both a missing key and a cleared history give an empty string, so the caller gets null
        // here rather than an empty list.
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        return JSON.parseArray(history, String.class);
    }

    public static void addSearchHistory(Context ctx, String text) {
        List<String> history = getSearchHistory(ctx);
        if (history == null) {
            history = new ArrayList<>();
        }

        // A duplicate entry is ignored and keeps its old position instead of moving to the end.
        if (history.contains(text)) {
            return;
        }
        // With ten entries stored, the oldest (first) is dropped before the append, so this method
        // never grows the list past ten.
        if (history.size() >= 10) {
            history.remove(0);
        }
        history.add(text);
        saveString(ctx, "search_history", JSON.toJSONString(history));
    }

    public static void clearSearchHistory(Context ctx) {
        // An empty string, not a removed key, marks the history as cleared; getSearchHistory reads
        // it as no history.
        saveString(ctx, "search_history", "");
    }

    private static void saveBoolean(Context ctx, String key, boolean value) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    private static boolean loadBoolean(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    private static void saveString(Context ctx, String key, String value) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    private static String loadString(Context ctx, String key) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
