/*
 * Stand-in for the one-key login provider's configuration service (a sign-in service, not
 * rebuilt): for a non-empty app id it answers with the carrier app ids and keys of that app.
 */
package com.chuanglan.shanyan_sdk.manager;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String appId;
    private String appKey;
    private LoginListener listener;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String appKey, LoginListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.listener = listener;
    }

    /**
     * @param stage 1 初始化，2 预取号，3 登录
     */
    public void request(int stage) {
        listener.onStart();
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            listener.onFailure(1004, stage, "appId或appKey为空", "", "", "");
            return;
        }
        listener.onSuccess(1022, stage, "获取配置成功", appId + "_CMCC", appKey, appId + "_CTCC", appKey,
                appId + "_CUCC", appKey, appId, appKey, false);
    }

    public interface LoginListener {
        void onStart();

        void onSuccess(int code, int stage, String msg, String cmccAppId, String cmccAppKey, String ctccAppId,
                       String ctccAppKey, String cuccAppId, String cuccAppKey, String authKey, String authSecret,
                       boolean cached);

        void onFailure(int code, int stage, String msg, String detail, String innerCode, String innerMsg);
    }
}
