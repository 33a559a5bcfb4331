package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class CameraPermissionCallback implements com.hjq.permissions.c_2 {
    final CameraActivity activity;

    CameraPermissionCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(List<String> granted, boolean allGranted) {
        if (allGranted) {
            activity.capture();
        }
    }

    @Override
    public void a(List<String> denied, boolean permanentlyDenied) {
        ToastUtils.showLong("请手动授予相机权限，以便拍照");
        activity.handOver(null);
    }
}
