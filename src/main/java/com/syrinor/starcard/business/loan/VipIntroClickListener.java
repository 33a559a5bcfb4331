/*
 * Opens the loan membership intro page in WebViewActivity, started from the DDCash activity's
 * referenced activity, then cancels the membership dialog.
 */
package com.syrinor.starcard.business.loan;

import android.content.Intent;
import android.view.View;

import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.view.WebViewActivity;

class VipIntroClickListener implements View.OnClickListener {
    final DDCashVipDialog vipDialog;

    VipIntroClickListener(DDCashVipDialog vipDialog) {
        this.vipDialog = vipDialog;
    }

    @Override
    public void onClick(View v) {
        // Both lookups through activityRef have to return a live activity for the intent to be
        // built and started.
        Intent intent = new Intent(vipDialog.activity.activityRef.get(), WebViewActivity.class);
        intent.putExtra(BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("loanVipIntro"));
        vipDialog.activity.activityRef.get().startActivity(intent);
        // The dialog is cancelled only after the intro page has been started.
        vipDialog.dialog.cancel();
    }
}
