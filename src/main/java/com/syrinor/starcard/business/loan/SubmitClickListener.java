/*
 * Submit handler for the product dialog. It reports the click, cancels the dialog, clears the
 * activity's popup mode and opens the product's jumpUrl in WebViewActivity.
 */
package com.syrinor.starcard.business.loan;

import android.content.Intent;
import android.view.View;

import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.view.WebViewActivity;

class SubmitClickListener implements View.OnClickListener{

    final ProductDialog dialog;

    SubmitClickListener(ProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //统计点击接口
        dialog.countClick();
        //跳转H5
        dialog.dialog.cancel();
        FXLoanH5Activity host = dialog.activity;
        // With popupMode false, BackClickListener skips the page's popup and closes activities
        // directly.
        host.popupMode = false;
        Intent intent = new Intent(dialog.activity, WebViewActivity.class);
        intent.putExtra(BaseH5Activity.KEY_URL, dialog.jumpUrl);
        dialog.activity.startActivity(intent);
    }
}
