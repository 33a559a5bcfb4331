/*
 * The public entry point. One shared instance holds one OneKeyLoginCore, so every call works on
 * the same state. Each public listener is wrapped in its own CallbackAdapter before it reaches the
 * core. init supplies the context that the later steps use; removeAllListener starts a round, and
 * getPhoneInfo and openLoginAuth run its stages.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 一键登录的入口
 */
public final class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    /**
     * Created together with the manager and never replaced, so state carries over between rounds
     * until reset clears the listeners.
     */
    private final OneKeyLoginCore core = new OneKeyLoginCore();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context, String appId, String appKey, InitListener listener) {
        core.init(context, appId, appKey, new CallbackAdapter(listener));
    }

    /**
     * 开始新一轮登录，清除上一轮的监听
     */
    public void removeAllListener() {
        core.reset();
    }

    /**
     * 预取号
     */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        core.getPhoneInfo(new CallbackAdapter(listener));
    }

    /**
     * 授权页界面配置
     */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
        // The core reads this when it prepares the auth page. Set it before openLoginAuth so that
        // custom views get their click handlers.
        core.uiConfig = config;
    }

    /**
     * 拉起授权页并登录
     *
     * @param finishOnLogin 登录后关闭授权页
     * @param timeout       超时，秒
     */
    public void openLoginAuth(boolean finishOnLogin, int timeout, OpenLoginAuthListener authPageListener, OneKeyLoginListener loginListener) {
        // timeout is passed on unchanged. The two listeners are wrapped separately, so each one
        // receives only its own result.
        core.openLoginAuth(timeout, new CallbackAdapter(authPageListener), new CallbackAdapter(loginListener));
    }
}
