package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.manager.LoginManager;
import com.chuanglan.shanyan_sdk.manager.PreInitManager;
import com.chuanglan.shanyan_sdk.utils.LoginStateChecker;

/**
 * Runs pre-init only after the login request succeeded (state 2). Otherwise it sets preInit to
 * true.
 */
class PreInitTask implements Runnable {
    final OneKeyLoginCore outer;

    PreInitTask(OneKeyLoginCore core) {
        this.outer = core;
    }

    @Override
    public void run() {
        try {
            if (this.outer.state == 2) {
                this.outer.preInit = false;
                if (LoginStateChecker.check(this.outer.context, 2)) {
                    this.outer.runPreInit();
                }
            } else if (this.outer.state == 0) {
                this.outer.preInit = true;
                LoginManager.getInstance().request(2);
            } else if (this.outer.state == 1) {
                this.outer.preInit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreInitManager.getInstance().notifyFailure(1014, "PreInitiaStartMethod()" + e.toString(), 2, "", e.toString(), System.currentTimeMillis() - SdkConfig.preInitStartTime, false);
        }
    }
}
