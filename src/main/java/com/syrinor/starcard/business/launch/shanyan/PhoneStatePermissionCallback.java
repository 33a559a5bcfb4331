/*
 * Handles the READ_PHONE_STATE request made by ShanYanLoginManager.requestPhonePermission. When
 * the permission is granted, it runs the same SDK sequence that startLogin runs when the
 * permission is already held, with the caller's listener.
 */
package com.syrinor.starcard.business.launch.shanyan;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.ToastUtils;
import com.syrinor.starcard.view.LoadingDialog;

import java.util.List;

class PhoneStatePermissionCallback implements com.hjq.permissions.OnPermissionCallback {
    final com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener callback;
    final ShanYanLoginManager manager;

    PhoneStatePermissionCallback(ShanYanLoginManager shanYanLoginManager, com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener callback) {
        this.manager = shanYanLoginManager;
        this.callback = callback;
    }

    @Override
    public void onGranted(List<String> list, boolean allGranted) {
        if (allGranted) {
            // Listeners from any earlier attempt are removed before new ones are registered. The
            // theme must be set before openLoginAuth opens the page.
            OneKeyLoginManager.getInstance().removeAllListener();
            OneKeyLoginManager.getInstance().getPhoneInfo(new PhoneInfoCallback(this));
            OneKeyLoginManager.getInstance().setAuthThemeConfig(this.manager.buildAuthUiConfig(App.getInstance().getApplicationContext()));
            OneKeyLoginManager.getInstance().openLoginAuth(true, 10, new AuthPageCallback(this), this.callback);
            return;
        }
        // A partial grant shows only this message; unlike a denial, it leaves the loading dialog
        // open.
        ToastUtils.showLong("请手动授予读取电话状态的权限，以方便您静默登录");
    }

    @Override
    public void onDenied(List<String> list, boolean permanentlyDenied) {
        LoadingDialog.getInstance().dismiss();
    }
}
