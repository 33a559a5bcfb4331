/*
 * Listens to the MoxieSDK authorization session started by TaobaoAuthHelper.startAuth. When the
 * SDK calls back with a non-empty task id, that id goes to saveCreditStatus with the stored token
 * and listener; otherwise a toast asks the user to retry.
 */
package com.syrinor.starcard.business.loan.identity;

import android.text.TextUtils;

import com.ralvetec.client.exception.MoxieException;
import com.ralvetec.client.manager.MoxieCallBack;
import com.ralvetec.client.manager.MoxieCallBackData;
import com.ralvetec.client.manager.MoxieContext;
import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.util.ToastUtils;

class TaobaoAuthCallback extends MoxieCallBack {

    TaobaoAuthCallback(TaobaoAuthHelper owner, String token, ValueFilter listener) {
        this.owner = owner;
        this.token = token;
        this.listener = listener;
    }

    final TaobaoAuthHelper owner;
    final String token;
    final ValueFilter listener;

    @Override
    public void onStatusChange(MoxieContext context, MoxieCallBackData data) {
        super.onStatusChange(context, data);
    }

    @Override
    public boolean callback(MoxieContext context, MoxieCallBackData data) {
        if (data != null && !TextUtils.isEmpty(data.getTaskId())) {
            owner.saveCreditStatus(token, data.getTaskId(), listener);
        } else {
            ToastUtils.showShort("淘宝认证出错，请重试！");
        }
        // The base class's return value is passed back unchanged, so the extra work here does not
        // change how the SDK treats the callback.
        return super.callback(context, data);
    }

    @Override
    public void onError(MoxieContext context, MoxieException exception) {
        super.onError(context, exception);
    }
}
