/*
 * Confirms logout. It dismisses the dialog first and then runs LogoutDlg.logout, which clears the
 * session and opens login.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    final LogoutDlg dialog;

    LogoutConfirmListener(LogoutDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        dialog.logout();
    }
}
