/*
 * Sends the title bar's back icon through onBackPressed, so it walks WebView history before
 * closing the activity.
 */
package com.syrinor.starcard.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseH5Activity activity;
    BackClickListener(BaseH5Activity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}
