/*
 * Click handler that finishes the activity outright, skipping back handling and WebView history.
 */
package com.syrinor.starcard.business.loan;

import android.view.View;

class DDCashCloseListener implements View.OnClickListener {
    final DDCashH5Activity activity;

    DDCashCloseListener(DDCashH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
