/*
 * Click handler that asks the activity to show its example dialog each time the view is tapped.
 */
package com.syrinor.starcard.business.loan;

import android.view.View;

class DDCashRetryListener implements View.OnClickListener {
    final DDCashH5Activity activity;

    DDCashRetryListener(DDCashH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showExampleDialog();
    }
}
