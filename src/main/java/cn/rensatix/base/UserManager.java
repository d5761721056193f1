/*
 * Keeps the current user both in a static field and in a private preferences file, and loads it
 * back on init. Login, logout and profile updates all go through saveUser, which writes memory and
 * disk together. prefs and context are also used by PhoneInfo and BaseApi, so init must come
 * before any of them.
 */
package cn.rensatix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.rensatix.base.model.User;

/**
 * The logged-in user, kept as JSON in private preferences. The application calls init once.
 */
public class UserManager {
    private static final String PREFS_NAME = "cn.rensatix.base.user";
    private static Context appContext;
    private static User user;

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so a static field does not
        // hold an activity.
        appContext = context.getApplicationContext();
        // Cleared first, so calling init again with nothing stored leaves no stale user.
        user = null;
        String json = prefs().getString("user", "");
        if (!TextUtils.isEmpty(json)) {
            user = JSON.parseObject(json, User.class);
        }
    }

    static Context context() {
        return appContext;
    }

    static SharedPreferences prefs() {
        // appContext is null until init has run, so calling this earlier throws.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return user != null;
    }

    /** Null when logged out. */
    public static User getUser() {
        return user;
    }

    /** Null logs out. */
    public static void saveUser(User newUser) {
        // Memory is updated first; apply then writes the preferences asynchronously.
        user = newUser;
        if (newUser == null) {
            prefs().edit().remove("user").apply();
        } else {
            prefs().edit().putString("user", JSON.toJSONString(newUser)).apply();
        }
    }
}
