/*
 * Calls a named page function with a JSON string through a javascript: URL on the activity's
 * WebView, and runs wherever it is posted, normally the WebView's thread.
 */
package com.syrinor.starcard.business.loan;

/**
 * 把结果交给页面：javascript:函数名('JSON')
 */
class JsCommitRunnable implements Runnable {
    final FXLoanH5Activity activity;
    final String function;
    final String json;

    JsCommitRunnable(FXLoanH5Activity activity, String function, String json) {
        this.activity = activity;
        this.function = function;
        this.json = json;
    }

    @Override
    public void run() {
        // escape for use inside a single-quoted JavaScript string literal
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again.
        activity.getWvContent().loadUrl("javascript:" + function + "('" + escaped + "')");
    }
}
