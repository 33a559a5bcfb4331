/*
 * Click handler that sends a tap through the activity's back handling instead of finishing the
 * activity directly.
 */
package com.syrinor.starcard.business.loan;

import android.view.View;

class DDCashBackListener implements View.OnClickListener {
    final DDCashH5Activity activity;

    DDCashBackListener(DDCashH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
