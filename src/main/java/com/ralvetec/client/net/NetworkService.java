/*
 * Opens a new HttpURLConnection for every call, writes the given bytes, and decodes the reply as
 * UTF-8. The shared instance keeps no per-request state, so calls do not affect each other, and
 * each connection is disconnected in the finally block whether the call returns or throws.
 */
package com.ralvetec.client.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST with headers; the answer's body comes back, any failure or non-2xx answer throws.
 */
public final class NetworkService {

    private static final NetworkService INSTANCE = new NetworkService();
    private static final int TIMEOUT_MILLIS = 10000;

    public static NetworkService getInstance() {
        return INSTANCE;
    }

    public String post(String url, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            // Headers must be set before getOutputStream opens the connection, because setting
            // them afterwards throws IllegalStateException; a null map fails here with
            // NullPointerException.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // The status is checked before reading because getInputStream throws for error
            // responses; a 404, for example, becomes IOException("HTTP 404").
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; the text is decoded as
                // UTF-8 whatever charset the server declares.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return new String(text.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
