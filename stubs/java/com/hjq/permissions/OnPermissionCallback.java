/*
 * Stand-in replacement for the XXPermissions library (not served by any registry): the
 * permission-result callback.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param granted    the permissions granted
     * @param allGranted whether every requested permission was granted
     */
    void onGranted(List<String> granted, boolean allGranted);

    /**
     * @param denied            the permissions denied
     * @param permanentlyDenied whether one of them may no longer be asked for
     */
    void onDenied(List<String> denied, boolean permanentlyDenied);
}
