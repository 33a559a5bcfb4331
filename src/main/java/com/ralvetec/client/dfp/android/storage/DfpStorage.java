/*
 * Reads and writes the SDK's fields in a private SharedPreferences file through one shared
 * instance. saveFingerprint builds a signed token from the fingerprint and timestamp and stores it
 * in one record with those values and the SDK version; StringCodec.isValid can check that token
 * later. The fail time is stored, read and removed separately. Every write uses commit, so the
 * data is saved before the method returns.
 */
package com.ralvetec.client.dfp.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralvetec.client.accessible.StringCodec;
import com.ralvetec.client.dfp.android.model.FingerprintResponse;
import com.ralvetec.client.dfp.android.utilities.ClientConstants;
import com.ralvetec.client.dfp.android.utilities.crypto.EncryptionConstants;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's own store: SDK version, the local record "fingerprint#token#timestamp#version" (the
 * token is the signed fingerprint and timestamp) and the time of the last failed retry round.
 */
public final class DfpStorage {

    private static final DfpStorage INSTANCE = new DfpStorage();
    private static final String NAME = "dfp_storage";
    static final String KEY_FINGERPRINT = "MXBS_FINGERPRINT";
    static final String KEY_FAIL_TIME = "MXBS_FAILTIME";

    public static DfpStorage getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any Context reaches the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, Context context) {
        // Returns null when the key has never been written or has been removed.
        return prefs(context).getString(key, null);
    }

    public void putValue(String key, String value, Context context) {
        // commit blocks until the value is written, so a read right after it sees the new value.
        prefs(context).edit().putString(key, value).commit();
    }

    public String getLocalFingerprint(Context context) {
        return getValue(KEY_FINGERPRINT, context);
    }

    public void saveFingerprint(Context context, FingerprintResponse response) {
        // Example: fingerprint "fp" with timestamp 123 gives the Base64 of "fp:123" as the
        // payload. The token is that payload, a dot, and the 64-character hex HMAC. The record is
        // "fp#", the token, "#123#", then VERSION.
        String payload = Base64.encodeToString((response.getFingerprint() + ":" + response.getTimestamp())
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String token = payload + "." + StringCodec.sign(EncryptionConstants.SIGN_KEY, payload);
        // Base64 and hex contain no '#', so the token never splits the record's '#'-separated
        // fields.
        putValue(KEY_FINGERPRINT, response.getFingerprint() + "#" + token + "#" + response.getTimestamp()
                + "#" + ClientConstants.VERSION, context);
    }

    public String getFailTime(Context context) {
        return getValue(KEY_FAIL_TIME, context);
    }

    public void saveFailTime(Context context, String time) {
        putValue(KEY_FAIL_TIME, time, context);
    }

    /**
     * Removes the key, so getFailTime returns null again.
     */
    public void clearFailTime(Context context) {
        prefs(context).edit().remove(KEY_FAIL_TIME).commit();
    }
}
