/*
 * Handles the server's reply to the one-key login request and moves the user into the app.
 */
package com.syrinor.starcard.business.launch.shanyan;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.entities.UserInfo;
import com.syrinor.starcard.global.ActivityStack;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.SharedPrefs;

class LoginRequestCallback extends AuthErrorCallback {
    final Activity activity;
    final ShanYanLoginManager manager;

    LoginRequestCallback(ShanYanLoginManager shanYanLoginManager, Context context, Activity activity) {
        super(context);
        this.manager = shanYanLoginManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        // The parent class's handling runs before any session state is stored.
        super.onSuccess(json);
        // The session token and user are set on App before MainActivity is launched, so the new
        // screen can read them.
        App.getInstance().setSessionId(JsonUtils.getString(json, "token"));
        UserInfo userInfo = JsonUtils.fromJson(JsonUtils.getString(json, "userInfo"), UserInfo.class);
        App.getInstance().setUserInfo(userInfo);
        // Auto-login is turned on, and the mobile number is saved as the login name for later
        // starts.
        SharedPrefs.getInstance(this.activity).putBoolean(SharedPrefs.USER_AUTO_LOGIN, true);
        SharedPrefs.getInstance(this.activity).putString(SharedPrefs.USER_LOGIN_NAME, userInfo.getMobileNo());
        // All tracked activities are finished and the sign-in is reported to analytics. Then
        // MainActivity is started from this activity, which finishes itself.
        ActivityStack.finishAll();
        MobclickAgent.onProfileSignIn(userInfo.getMobileNo());
        BaseActivity.launchWithFinishSelf(this.activity, MainActivity.class);
    }
}
