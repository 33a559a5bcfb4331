/*
 * Wraps three JDK crypto uses: AES encryption with a key derived from any text, HMAC-SHA256
 * signing to hex, and checking a "payload.signature" token against the SDK signing key. isValid
 * calls sign with EncryptionConstants.SIGN_KEY, the same way DfpStorage.saveFingerprint builds its
 * token, so a stored token checks as valid.
 */
package com.ralvetec.client.accessible;

import android.util.Base64;

import com.ralvetec.client.dfp.android.utilities.crypto.EncryptionConstants;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption with a named key, signatures, and the check of a signed token
 * ("payload.signature") such as the one in the local fingerprint record.
 */
public final class StringCodec {

    private StringCodec() {
    }

    /**
     * AES/ECB/PKCS5Padding with the SHA-256 of the key; the cipher text in Base64.
     */
    public static String encrypt(String text, String key, String charset) throws Exception {
        // SHA-256 turns a key of any length into 32 bytes, so AES runs with a 256-bit key. The key
        // is read as UTF-8, while the text uses the given charset.
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // ECB uses no IV, so the same text and key always give the same output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)), Base64.NO_WRAP);
    }

    /**
     * HMAC-SHA256 of the text, lower-case hex.
     */
    public static String sign(String key, String text) {
        // The result is always 64 hex characters, two for each of the 32 digest bytes. A null key
        // or null text throws NullPointerException.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints the byte as unsigned; byte -1 becomes
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // HmacSHA256 must be present on every Java platform; the checked exception is turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the token is "payload.signature" with the SDK's signature of its payload.
     */
    public static boolean isValid(String token) {
        if (token == null) {
            return false;
        }
        // lastIndexOf is used because the Base64 payload holds no dot. dot > 0 rejects a token
        // with no dot or an empty payload. Example: "abc.h" is valid only when h equals
        // sign(SIGN_KEY, "abc").
        int dot = token.lastIndexOf('.');
        return dot > 0 && sign(EncryptionConstants.SIGN_KEY, token.substring(0, dot)).equals(token.substring(dot + 1));
    }
}
