/*
 * Writes debug logs tagged with the class's simple name; String.valueOf turns a null message into
 * "null".
 */
package com.syrinor.starcard.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void log(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }
}
