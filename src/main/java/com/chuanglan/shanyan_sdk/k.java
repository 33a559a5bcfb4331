package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.c.a_2;
import com.chuanglan.shanyan_sdk.c.b_2;
import com.chuanglan.shanyan_sdk.c.c_2;
import com.chuanglan.shanyan_sdk.c.d_2;

/**
 * 一键登录的入口
 */
public final class k {

    private static final k INSTANCE = new k();

    private final OneKeyLoginCore core = new OneKeyLoginCore();

    private k() {
    }

    public static k b() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void a(Context context, String appId, String appKey, b_2 listener) {
        core.init(context, appId, appKey, new CallbackAdapter(listener));
    }

    /**
     * 开始新一轮登录，清除上一轮的监听
     */
    public void d() {
        core.reset();
    }

    /**
     * 预取号
     */
    public void a(a_2 listener) {
        core.getPhoneInfo(new CallbackAdapter(listener));
    }

    /**
     * 授权页界面配置
     */
    public void a(com.chuanglan.shanyan_sdk.d.b_2 config) {
        core.uiConfig = config;
    }

    /**
     * 拉起授权页并登录
     *
     * @param finishOnLogin 登录后关闭授权页
     * @param timeout       超时，秒
     */
    public void a(boolean finishOnLogin, int timeout, d_2 authPageListener, c_2 loginListener) {
        core.openLoginAuth(timeout, new CallbackAdapter(authPageListener), new CallbackAdapter(loginListener));
    }
}
