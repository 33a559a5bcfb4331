/*
 * Format checks on user input: an 11-digit mobile number, and a network URL that contains a dot.
 */
package com.syrinor.starcard.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

public final class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * 11位手机号，1开头，第二位3-9
     */
    public static boolean isMobileNo(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidUrl(String url) {
        // The dot is searched for from "://" on, so a URL with no dot after the scheme is
        // rejected.
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && url.indexOf('.', url.indexOf("://")) > 0;
    }
}
