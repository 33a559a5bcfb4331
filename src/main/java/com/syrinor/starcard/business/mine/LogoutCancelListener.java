/*
 * Closes the logout dialog through its underlying dialog field, without logging out.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final LogoutDlg dialog;

    LogoutCancelListener(LogoutDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
