/*
 * Reads SIM details from TelephonyManager: whether the SIM is ready, the operator name mapped from
 * the SIM operator code, the serial and the line number. A lookup that throws, such as a missing
 * service or a denied permission, falls back to an empty serial or a null number.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 读取设备的SIM卡
 */
public final class SimUtil {

    private SimUtil() {
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager manager = telephony(context);
        // Only SIM_STATE_READY counts; absent, locked or unknown states return false, as does a
        // missing service.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * @return CMCC（移动）、CUCC（联通）、CTCC（电信），未知时为 "UNKNOWN"
     */
    public static String getOperator(Context context) {
        TelephonyManager manager = telephony(context);
        String operator = manager == null ? null : manager.getSimOperator();
        // No service or no operator code gives UNKNOWN.
        if (operator == null) {
            return "UNKNOWN";
        }
        // The listed codes map to the three operator names; an empty or unlisted code falls
        // through to default.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }

    public static String getSimSerial(Context context) {
        try {
            // A null telephony manager throws NullPointerException here. It is caught below along
            // with the SecurityException from a missing permission.
            String serial = telephony(context).getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * @return 本机号码，读不到时为 null
     */
    public static String getLineNumber(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            // Blank numbers give null. A leading "+86" or "86" is removed once; for example, "+86"
            // followed by eleven digits returns just the eleven digits.
            return StringUtil.isEmpty(number) ? null : number.replaceAll("^\\+?86", "");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
