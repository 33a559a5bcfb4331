/*
 * Turns bytes into one line of standard Base64 text through Android's codec; the class holds no
 * state and cannot be instantiated.
 */
package com.ralvetec.client.dfp.android.utilities.crypto;

import android.util.Base64;

public final class BytesEncoder {

    private BytesEncoder() {
    }

    /** standard Base64 without line breaks */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
