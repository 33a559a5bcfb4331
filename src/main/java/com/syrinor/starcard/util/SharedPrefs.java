/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with string and boolean
 * reads and writes plus key removal and clearing. The public constants are the file name and the
 * key names. Every write goes through a fresh editor and apply().
 */
package com.syrinor.starcard.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static final String PREFS_NAME = "starcard_cache";

    public static final String DOWNLOAD_ID = "download_id";

    public static final String APP_ENUM_VERSION = "app_enum_version";

    public static final String APP_ENUM_BEAN = "app_enum_bean";

    public static final String INTRODUCE_VERSION_NAME = "introduce_version_name";

    public static final String USER_LOGIN_NAME = "user_login_name";
    public static final String USER_AUTO_LOGIN = "user_auto_login";

    public static final String ADDRESS_BOOK_UPLOAD = "address_book_upload";

    public static final String OPEN_DDCASH_COUNT = "open_ddcash_count";
    /**
     * Created lazily by getInstance under a double-checked lock on the class; later calls return
     * it and ignore their context argument.
     */
    private static SharedPrefs instance;
    private SharedPreferences prefs;

    private SharedPrefs(Context context) {
        // The application context is used so the singleton does not keep the caller's activity or
        // other short-lived context alive.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following read sees the value without waiting.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        String result = this.prefs.getString(key, defValue);
        // A stored literal "null" string is treated like a missing key and answered with defValue.
        if ("null".equals(result)) {
            return defValue;
        }
        return result;
    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean result = this.prefs.getBoolean(key, defValue);
        if ("null".equals(Boolean.valueOf(result))) {
            return defValue;
        }
        return result;
    }

    public void clearAll() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.clear();
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Only an existing key produces an edit; an absent key leaves the file untouched.
        if (this.prefs.contains(key)) {
            editor.remove(key);
            editor.apply();
        }
    }
}
