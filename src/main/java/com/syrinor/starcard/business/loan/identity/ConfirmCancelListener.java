/*
 * Negative-button handler for the front-side confirmation dialog; it only cancels the dialog, so
 * the front image is never sent.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final IdCardOcrManager owner;

    ConfirmCancelListener(IdCardOcrManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
