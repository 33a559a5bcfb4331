/*
 * Three independent connectivity checks: whether an active network is connected, whether Wi-Fi is
 * switched on, and whether the mobile data setting is on.
 */
package com.syrinor.starcard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiEnabled(Context context) {
        // The Wi-Fi service is taken from the application context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean isMobileDataEnabled(Context context) {
        // Reads the global setting by its raw name; when the setting is absent, the default of 1
        // counts as enabled.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
    }
}
