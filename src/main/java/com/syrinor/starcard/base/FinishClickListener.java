/*
 * Closes the activity straight away from the title bar's right text, skipping the WebView history
 * that the back icon walks.
 */
package com.syrinor.starcard.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseH5Activity activity;
    FinishClickListener(BaseH5Activity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
