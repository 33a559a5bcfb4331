/*
 * Returns the shared accessToken to the page by calling getTokenFinish with a JSON object. A null
 * token appears there as the string "null".
 */
package com.syrinor.starcard.business.loan;

class TokenFinishRunnable implements Runnable {
    final FXLoanH5Activity activity;

    TokenFinishRunnable(FXLoanH5Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        this.activity.getWvContent().loadUrl("javascript:getTokenFinish('{ \"accessToken\":\"" + FXLoanH5Activity.accessToken + "\"}')");
    }
}
