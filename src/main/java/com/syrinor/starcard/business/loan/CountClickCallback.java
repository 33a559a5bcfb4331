/*
 * HTTP callback for the product-click count request. Both overrides only defer to
 * AuthErrorCallback, so the count result changes nothing in the dialog or its activity.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;

import com.syrinor.starcard.http.callback.AuthErrorCallback;

class CountClickCallback extends AuthErrorCallback {

    final ProductDialog owner;

    CountClickCallback(ProductDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String respstring) {
        super.onSuccess(respstring);

    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);

    }
}
