/*
 * Blank check: null, empty and whitespace-only strings all count as empty.
 */
package com.chuanglan.shanyan_sdk.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
