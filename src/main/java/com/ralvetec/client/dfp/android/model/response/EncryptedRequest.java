/*
 * Immutable holder of request headers and a body text, stored as passed.
 */
package com.ralvetec.client.dfp.android.model.response;

import java.util.Map;

public class EncryptedRequest {
    private final Map<String, String> headers;
    private final String body;

    /**
     * The map is kept by reference, so later changes the caller makes to it show through
     * getHeaders.
     */
    public EncryptedRequest(Map<String, String> headers, String body) {
        this.headers = headers;
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
