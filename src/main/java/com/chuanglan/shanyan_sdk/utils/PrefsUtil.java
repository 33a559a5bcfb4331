/*
 * Stores and reads SDK values in a private preferences file. The typed setter or getter is chosen
 * from the runtime type of the value or the default.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK自己的存储
 */
public final class PrefsUtil {

    private static final String NAME = "shanyan_share_data";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer and Long keep their type. Anything else, null included, is stored as text
     * through String.valueOf, so null becomes "null". apply updates memory at once and writes to
     * disk in the background.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * @param defValue 默认值，其类型决定读取的类型
     */
    public static Object get(Context context, String key, Object defValue) {
        // Reading a key with a different type than it was written with makes SharedPreferences
        // throw ClassCastException. A null default reads a string with "null" as the fallback.
        SharedPreferences prefs = prefs(context);
        if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }
        return prefs.getString(key, String.valueOf(defValue));
    }
}
