/*
 * Keeps search history in a private SharedPreferences file as a JSON list of strings, oldest
 * first, capped at ten entries, and uses the same file for per-permission "already requested"
 * flags. addHistory reads the list through getHistory, trims it, skips duplicates and writes it
 * back as JSON. Every write uses apply, so it reaches disk asynchronously while later reads in the
 * same process already see the new value.
 */
package cn.rensatix.personal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.json.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用sp保存搜索历史
 */

public class SearchHistoryUtils {

    private static final String HISTORY_NAME = "PERSONAL_HISTORY_NAME";

    /**
     * Cap on stored entries; addHistory drops from the front to stay at or under it.
     */
    private static final int HISTORY_MAX_SIZE = 10;

    private static final String SEARCH_HISTORY_KEY = "search_history";

    private static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    private static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    private static String loadString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        // An absent key reads as "", which getHistory treats as no history.
        return sp.getString(key, "");
    }

    private static boolean loadBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Returns null, not an empty list, when nothing is stored or after clearHistory, so callers
     * must check for null.
     */
    public static List<String> getHistory(Context context) {
        List<String> history = null;
        String historyStr = loadString(context, SEARCH_HISTORY_KEY);
        if (!TextUtils.isEmpty(historyStr)) {
            history = JsonUtils.parseList(historyStr, String.class);
        }
        return history;
    }

    public static void markPermissionRequested(Context context, String permissionKey) {
        // Flags live beside the history under a suffixed key, e.g. "camera" is stored as
        // "camera_permission"; a flag never written reads as false.
        String key = permissionKey + "_permission";
        saveBoolean(context, key, true);
    }

    public static boolean isPermissionRequested(Context context, String permissionKey) {
        String key = permissionKey + "_permission";
        return loadBoolean(context, key);
    }

    public static void clearHistory(Context context) {
        // Writes "" instead of removing the key; getHistory reads that as no history.
        saveString(context, SEARCH_HISTORY_KEY, "");
    }

    public static void addHistory(Context context, String history) {
        List<String> oldHistory = getHistory(context);
        if (oldHistory == null) {
            oldHistory = new ArrayList<>();
        }
        // 搜索历史个数达到 HISTORY_MAX_SIZE，删除一条
        if (oldHistory.size() >= HISTORY_MAX_SIZE) {
            // Drops the oldest entry: new entries are appended. The trim is only persisted if the
            // new entry is then saved.
            oldHistory.remove(0);
        }
        // 如果该条搜索历史已经存在，不用在保存
        for (String historyStr : oldHistory) {
            // TextUtils.equals also compares nulls, so a null entry counts as a duplicate of a
            // stored null. A duplicate keeps its old position rather than moving to the end.
            if (TextUtils.equals(historyStr, history)) {
                return;
            }
        }
        // Appending keeps the newest entry last; e.g. with ten stored entries, the first is
        // dropped and the new one added, leaving ten.
        oldHistory.add(history);
        String json = JsonUtils.toJson(oldHistory);
        saveString(context, SEARCH_HISTORY_KEY, json);
    }
}
