/*
 * Holds two string constants in a class that cannot be instantiated, so callers read the static
 * fields directly.
 */
package com.ralvetec.client.dfp.android.utilities.crypto;

/**
 * The fixed keys shared with the fingerprint server: one wraps each request's random key, one
 * signs the request body and the local record.
 */
public final class EncryptionConstants {

    public static final String ENCRYPT_KEY = "ralvetec-dfp-transport-key-v1";
    public static final String SIGN_KEY = "ralvetec-dfp-signature-key-v1";

    private EncryptionConstants() {
    }
}
