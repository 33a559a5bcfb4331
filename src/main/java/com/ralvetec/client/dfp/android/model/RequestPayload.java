/*
 * Plain holder for the three request fields, set one at a time and turned into a string map for
 * sending.
 */
package com.ralvetec.client.dfp.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What is sent to the fingerprint server: the SDK version, the sorted feature pairs and their
 * digest.
 */
public class RequestPayload {
    private String version;
    private String data;
    private String digest;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * Keys are fixed as version, data and digest. An unset field gives a null value, which the
     * HashMap keeps. Each call returns a new map.
     */
    public static Map<String, String> toMap(RequestPayload payload) {
        Map<String, String> map = new HashMap<>();
        map.put("version", payload.version);
        map.put("data", payload.data);
        map.put("digest", payload.digest);
        return map;
    }
}
