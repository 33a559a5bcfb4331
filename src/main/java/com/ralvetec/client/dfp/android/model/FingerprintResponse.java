/*
 * Parses a server JSON object into an immutable fingerprint and timestamp pair.
 */
package com.ralvetec.client.dfp.android.model;

import org.json.JSONObject;

/**
 * The server's answer: the fingerprint and the timestamp of the features it was made from.
 */
public class FingerprintResponse {
    private final String fingerprint;
    private final long timestamp;

    /**
     * Package-private, so code outside this package gets instances only through fromJson.
     */
    FingerprintResponse(String fingerprint, long timestamp) {
        this.fingerprint = fingerprint;
        this.timestamp = timestamp;
    }

    /**
     * @return null when the object has no fingerprint
     */
    public static FingerprintResponse fromJson(JSONObject json) {
        // A missing fingerprint makes the method return null instead of an object, so callers must
        // check the result.
        String fingerprint = json.optString("fingerprint", null);
        if (fingerprint == null) {
            return null;
        }
        // A missing timestamp becomes -1; any other value is kept as the server sent it.
        return new FingerprintResponse(fingerprint, json.optLong("timestamp", -1L));
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
