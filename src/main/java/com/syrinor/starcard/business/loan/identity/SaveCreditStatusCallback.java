/*
 * Handles the server's reply after a credit task id is saved, passing the reply's "code" field on
 * to the caller's ValueFilter.
 */
package com.syrinor.starcard.business.loan.identity;

import android.content.Context;

import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

class SaveCreditStatusCallback extends AuthErrorCallback {

    final TaobaoAuthHelper owner;

    final com.syrinor.starcard.callback.ValueFilter listener;

    SaveCreditStatusCallback(TaobaoAuthHelper owner, Context context, com.syrinor.starcard.callback.ValueFilter listener) {
        super(context);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The code string is forwarded as read, with null as the second argument; a null listener
        // skips the call.
        String code = JsonUtils.getString(result, "code");
        if (listener != null) {
            listener.accept(code, null);
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
    }
}
