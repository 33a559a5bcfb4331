package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.AuthorizeManager;
import com.chuanglan.shanyan_sdk.manager.LoginManager;
import com.chuanglan.shanyan_sdk.utils.NetworkChecker;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtil;

/**
 * Starts login now, or marks it pending until the login request (state) and pre-init (requesting)
 * have finished.
 */
class LoginStartTask implements Runnable {
    final OneKeyLoginCore core;

    LoginStartTask(OneKeyLoginCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            String cmccAppId = (String) PrefsUtil.get(this.core.context, "cmccAppid", "");
            String cmccAppKey = (String) PrefsUtil.get(this.core.context, "cmccAppkey", "");
            String ctccAppId = (String) PrefsUtil.get(this.core.context, "ctccAppid", "");
            String ctccAppKey = (String) PrefsUtil.get(this.core.context, "ctccAppkey", "");
            String cuccAppId = (String) PrefsUtil.get(this.core.context, "cuccAppid", "");
            String cuccAppKey = (String) PrefsUtil.get(this.core.context, "cuccAppkey", "");
            // If any stored carrier id or key is missing, or authKey or authSecret is empty, a
            // fresh stage-3 request is forced whatever the state.
            if (StringUtil.isEmpty(cmccAppId) || StringUtil.isEmpty(cmccAppKey) || StringUtil.isEmpty(ctccAppId) || StringUtil.isEmpty(ctccAppKey) || StringUtil.isEmpty(cuccAppId) || StringUtil.isEmpty(cuccAppKey) || StringUtil.isEmpty(this.core.authKey) || StringUtil.isEmpty(this.core.authSecret)) {
                this.core.state = 0;
                this.core.pendingLogin = true;
                this.core.preInit = false;
                LoginManager.getInstance().request(3);
            } else if (this.core.state == 2) {
                // When state is 2 but pre-init is still running, the login is only marked pending.
                // The pre-init callback then resumes it.
                if (!this.core.requesting) {
                    this.core.pendingLogin = false;
                    this.core.prepareLogin();
                    // Without network, code 1031 is reported through AuthorizeManager instead of
                    // authorizing.
                    if (NetworkChecker.check(this.core.context)) {
                        this.core.beforeAuthorize();
                        AuthorizeManager.getInstance().authorize(this.core.mobile, this.core.sign, this.core.token, this.core.timeout, this.core.attempts);
                        return;
                    }
                    AuthorizeManager.getInstance().notifyFailure(1031, "请求太过频繁", 3, "", "", System.currentTimeMillis() - SdkConfig.loginStartTime);
                    return;
                }
                this.core.pendingLogin = true;
            } else if (this.core.state == 1) {
                // A request is already in flight, so this only marks the login pending and starts
                // nothing.
                this.core.pendingLogin = true;
            } else if (this.core.state == 0) {
                this.core.pendingLogin = true;
                this.core.preInit = false;
                LoginManager.getInstance().request(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AuthorizeManager.getInstance().notifyFailure(1014, "LoginStartMethod()" + e.toString(), 3, "", e.toString(), System.currentTimeMillis() - SdkConfig.loginStartTime);
        }
    }
}
