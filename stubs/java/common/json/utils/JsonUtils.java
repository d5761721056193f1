/*
 * Stand-in for the private common.json.utils library, which is not served by any registry.
 * Written from the app's callers; the work is handed on to fastjson.
 */
package common.json.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public final class JsonUtils {
    private static final String TAG = "JsonUtils";

    private JsonUtils() {
    }

    /** A mutable list, or null when json is not a JSON array of that type. */
    public static <T> List<T> parseList(String json, Class<T> type) {
        try {
            return JSON.parseArray(json, type);
        } catch (JSONException e) {
            Log.w(TAG, "not a JSON list: " + json, e);
            return null;
        }
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
