/*
 * Negative-button handler for the back-side confirmation dialog; it only cancels the dialog, so
 * nothing is uploaded.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.DialogInterface;

class BackCancelListener implements DialogInterface.OnClickListener {

    final IdCardOcrManager owner;

    BackCancelListener(IdCardOcrManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
