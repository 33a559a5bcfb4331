/*
 * Title-bar back icon listener that closes the about-us screen through onBackPressed, as the
 * system back key would.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    BackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
