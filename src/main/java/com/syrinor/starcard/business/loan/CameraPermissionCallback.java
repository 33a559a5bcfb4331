/*
 * Starts capture when camera permission is granted. On denial it shows a toast and hands null
 * back, which also finishes CameraActivity.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class CameraPermissionCallback implements com.hjq.permissions.OnPermissionCallback {
    final CameraActivity activity;

    CameraPermissionCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> granted, boolean allGranted) {
        // Only one permission is requested, so allGranted holds whenever it is granted.
        if (allGranted) {
            activity.capture();
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean permanentlyDenied) {
        ToastUtils.showLong("请手动授予相机权限，以便拍照");
        activity.handOver(null);
    }
}
