/*
 * Builds a new map of device features on each collect call. The values come from Build constants,
 * secure settings, display metrics, locale, time zone and package name, stamped with the
 * collection time in milliseconds. Only the application context is used, so the object can outlive
 * any Activity.
 */
package com.ralvetec.client.dfp.android.collector;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device's features, with the time they were collected ("timestamp").
 */
public class FeatureCollector {

    private final Context context;

    public FeatureCollector(Context context) {
        // Keeps the application context, so any Context passed in works the same.
        this.context = context.getApplicationContext();
    }

    public Map<String, String> collect() {
        Map<String, String> features = new HashMap<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        features.put("brand", Build.BRAND);
        features.put("manufacturer", Build.MANUFACTURER);
        features.put("model", Build.MODEL);
        features.put("device", Build.DEVICE);
        features.put("fingerprint", Build.FINGERPRINT);
        features.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        features.put("release", Build.VERSION.RELEASE);
        // Settings.Secure.getString can return null; the HashMap stores that as a null value.
        features.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Format is width x height @ dpi, for example "1080x2340@440"; width and height follow the
        // current orientation.
        features.put("screen", metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi);
        features.put("locale", Locale.getDefault().toString());
        features.put("timezone", TimeZone.getDefault().getID());
        features.put("packageName", context.getPackageName());
        // Read last, after all the other values.
        features.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return features;
    }
}
