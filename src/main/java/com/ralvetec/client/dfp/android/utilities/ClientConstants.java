/*
 * Holds the SDK version string, which is also stored in each DfpStorage record.
 */
package com.ralvetec.client.dfp.android.utilities;

public final class ClientConstants {

    /** the SDK version sent with every request */
    public static final String VERSION = "4.2.5";

    private ClientConstants() {
    }
}
