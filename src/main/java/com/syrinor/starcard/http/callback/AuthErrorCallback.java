/*
 * Base request callback whose hooks do nothing by default, except onError, which toasts a
 * non-empty message. dispatchError is final, so subclasses cannot skip the session handling: code
 * 401 clears the session and the user, starts the login activity in a new task, and then still
 * calls onError.
 */
package com.syrinor.starcard.http.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.ToastUtils;

/**
 * 请求回调。会话过期的应答先清除会话并打开登录页，其余错误默认提示服务端的消息
 */
public class AuthErrorCallback {

    /**
     * 会话过期
     */
    public static final int CODE_SESSION_EXPIRED = 401;

    protected final Context context;

    public AuthErrorCallback(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onSuccess(String data) {
    }

    public void onError(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    public final void dispatchError(int code, String msg) {
        if (code == CODE_SESSION_EXPIRED) {
            App.getInstance().setSessionId("");
            App.getInstance().setUserInfo(null);
            Intent intent = new Intent(context, LoginActivity.class);
            // Needed because context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        onError(code, msg);
    }
}
