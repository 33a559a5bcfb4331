/*
 * Stand-in replacement for the XXPermissions library (not served by any registry): the
 * permission-result callback, under the name the app calls.
 */
package com.hjq.permissions;

import java.util.List;

public interface c_2 {

    /**
     * @param granted    the permissions granted
     * @param allGranted whether every requested permission was granted
     */
    void b(List<String> granted, boolean allGranted);

    /**
     * @param denied            the permissions denied
     * @param permanentlyDenied whether one of them may no longer be asked for
     */
    void a(List<String> denied, boolean permanentlyDenied);
}
