package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.LoginManager;
import com.chuanglan.shanyan_sdk.manager.PreInitManager;
import com.chuanglan.shanyan_sdk.utils.LoginStateChecker;

/**
 * Runs pre-init only after the login request succeeded (state 2). Otherwise it sets preInit to
 * true.
 */
class PreInitTask implements Runnable {
    final OneKeyLoginCore core;

    PreInitTask(OneKeyLoginCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            if (this.core.state == 2) {
                this.core.preInit = false;
                if (LoginStateChecker.check(this.core.context, 2)) {
                    this.core.runPreInit();
                }
            } else if (this.core.state == 0) {
                this.core.preInit = true;
                LoginManager.getInstance().request(2);
            } else if (this.core.state == 1) {
                this.core.preInit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreInitManager.getInstance().notifyFailure(1014, "PreInitiaStartMethod()" + e.toString(), 2, "", e.toString(), System.currentTimeMillis() - SdkConfig.preInitStartTime, false);
        }
    }
}
