/*
 * Stand-in replacement for the XXPermissions library: its permission groups.
 */
package com.hjq.permissions.d_2;

public final class a_2 {

    /**
     * Storage: read and write external storage.
     */
    public static final String[] d = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private a_2() {
    }
}
