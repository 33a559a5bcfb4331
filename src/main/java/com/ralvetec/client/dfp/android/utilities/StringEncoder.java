/*
 * Hashes text to a 64-character lower-case hex SHA-256, the same hex form that StringCodec.sign
 * produces.
 */
package com.ralvetec.client.dfp.android.utilities;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest of the feature text: SHA-256, lower-case hex.
 */
public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String text) {
        try {
            // Uses UTF-8, so the digest does not depend on the device's default charset; null text
            // throws.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so every byte adds exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be present on every Java platform; the exception is turned into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
