/*
 * Hands the server's result code to the page as {"code":code} through commitTaoBaoAuth; the result
 * object is ignored.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.util.JsonUtils;

import java.util.Collections;

/**
 * 淘宝授权已保存：服务端的结果码交给页面
 */
class TaoBaoAuthCallback implements ValueFilter {
    final FXLoanH5Activity activity;

    TaoBaoAuthCallback(FXLoanH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(String code, Object result) {
        String json = JsonUtils.toJson(Collections.singletonMap("code", code));
        activity.getWvContent().post(new JsCommitRunnable(activity, "commitTaoBaoAuth", json));
        // Always reports the value as handled, whatever the code.
        return true;
    }
}
