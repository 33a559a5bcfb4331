/*
 * Keeps one app-wide progress dialog in a static singleton. show always dismisses and drops
 * whatever dialog is held before it builds a new one for the given activity, so at most one is
 * ever open.
 */
package com.syrinor.starcard.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的加载框
 */
public class LoadingDialog {

    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private ProgressDialog dialog;

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中…");
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so isShowing turns false
        // and the old activity's dialog is no longer held.
        dialog = null;
    }
}
