/*
 * Close-button handler that cancels the hold dialog's underlying dialog, so any cancel listener on
 * that dialog also runs.
 */
package com.syrinor.starcard.business.loan;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final DDCashHoldDialog holder;

    DialogCancelListener(DDCashHoldDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.dialog.cancel();
    }
}
