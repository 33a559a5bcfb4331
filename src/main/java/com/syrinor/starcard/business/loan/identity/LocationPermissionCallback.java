/*
 * Receives the outcome of the fine-location request made by LocationHelper.requestPermission and
 * starts locating only when every requested permission was granted. Otherwise it shows a toast,
 * and after a permanent denial it also opens the permission settings screen for the helper's
 * activity.
 */
package com.syrinor.starcard.business.loan.identity;


import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class LocationPermissionCallback implements com.hjq.permissions.OnPermissionCallback {

    final LocationHelper helper;

    final ValueFilter listener;

    LocationPermissionCallback(LocationHelper helper, ValueFilter listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // Both branches show the same toast; only when never is true does the app's settings page
        // open as well.
        if (never) {
            ToastUtils.showLong("请手动授予GPS访问权限");
            com.hjq.permissions.XXPermissions.startPermissionActivity(helper.activityRef.get());
        } else {
            ToastUtils.showLong("请手动授予GPS访问权限");
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // all is false when only part of the request was granted; since a single permission is
        // requested, locating starts only on a full grant.
        if (all) {
            helper.startLocation(listener);
        } else {
            ToastUtils.showLong("请手动授予GPS访问权限");
        }
    }
}
