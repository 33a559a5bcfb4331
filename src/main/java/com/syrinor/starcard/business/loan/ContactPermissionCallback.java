/*
 * Handles the result of the contacts permission request. A full grant opens the contact picker,
 * and anything else shows a toast.
 */
package com.syrinor.starcard.business.loan;

import com.hjq.permissions.OnPermissionCallback;
import com.syrinor.starcard.util.ToastUtils;

import java.util.List;

class ContactPermissionCallback implements OnPermissionCallback {
    final FXLoanH5Activity activity;

    ContactPermissionCallback(FXLoanH5Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onDenied(List<String> denied, boolean never) {
        // If the user chose never to be asked again, the app's permission settings page opens so
        // the permission can be granted by hand.
        if (never) {
            ToastUtils.showLong("请手动授予读取通讯录的权限，以方便您选择常用联系人");
            com.hjq.permissions.XXPermissions.startPermissionActivity(activity);
        } else {
            ToastUtils.showLong("获取读取通讯录权限失败");
        }
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        // A partial grant is treated as a refusal, because READ_CONTACTS is the only permission
        // requested.
        if (all) {
            activity.pickContact();
        } else {
            ToastUtils.showLong("请手动授予读取通讯录的权限，以方便您选择常用联系人");
        }
    }
}
