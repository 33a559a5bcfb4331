/*
 * Handles the response to the avoid-login URL request for LoanFragment. On success, the returnPath
 * field becomes the fragment's url and is loaded. On any error, the public loanMarket page is
 * loaded instead.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;

import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

class LoanUrlCallback extends AuthErrorCallback {
    final LoanFragment fragment;

    LoanUrlCallback(LoanFragment loanFragment, Context ctx) {
        super(ctx);
        this.fragment = loanFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String json) {
        LogUtils.log(LoanUrlCallback.class, "xyz++++onSuccess " + json);
        fragment.url = JsonUtils.getString(json, "returnPath");
        fragment.getWvContent().loadUrl(fragment.url);
    }

    @Override
    public void onError(int code, String error) {
        // The fragment's url field is left unchanged on error. Only the WebView shows the fallback
        // page.
        fragment.getWvContent().loadUrl(H5Urls.buildServiceH5Url("loanMarket"));
    }
}
