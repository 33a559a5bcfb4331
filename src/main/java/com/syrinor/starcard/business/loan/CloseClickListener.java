/*
 * Close handler for the product dialog: it cancels the dialog and then finishes the activity that
 * showed it.
 */
package com.syrinor.starcard.business.loan;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final ProductDialog dialog;

    CloseClickListener(ProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();
        dialog.activity.finish();
    }
}
