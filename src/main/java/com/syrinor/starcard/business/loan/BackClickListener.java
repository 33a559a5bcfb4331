/*
 * Back-button handler for the loan H5 activity. Fast repeated taps are ignored. When popup mode is
 * on and the current title has a popup message, the back action is posted to the WebView as an
 * AppToBackRunnable. Otherwise every activity except the main one is closed.
 */
package com.syrinor.starcard.business.loan;

import android.text.TextUtils;
import android.view.View;

import com.syrinor.starcard.global.ActivityStack;

/**
 * 返回按钮
 */
class BackClickListener implements View.OnClickListener {

    final FXLoanH5Activity activity;

    BackClickListener(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    /**
     * 返回按钮
     */
    @Override
    public void onClick(View v) {
        if(activity.isFastClick()){return;}
        // The middle title text is the key used to look up the popup message.
        String ua = activity.getTitleBar().getMiddleTitleText();
        String text = activity.getPopupMessage(ua);
        //弹框模式 且 有弹框内容
        if(activity.popupMode && !TextUtils.isEmpty(text)){
            // post() queues the runnable on the WebView's UI-thread message queue instead of
            // running it inside this click.
            activity.getWvContent().post(new AppToBackRunnable(this));
        }else{
            ActivityStack.finishAllExceptMain();
        }
    }


}
