/*
 * Re-runs the activity's initView when clicked, ignoring any click for which isFastClick returns
 * true.
 */
package com.syrinor.starcard.base;

import android.view.View;

class InitViewClickListener implements View.OnClickListener {
    final AbsBaseActivity activity;
    InitViewClickListener(AbsBaseActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.isFastClick()) {
            return;
        }
        activity.initView();
    }
}
