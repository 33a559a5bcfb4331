/*
 * Stand-in for the carrier's login authorization (a sign-in service, not rebuilt): it trades the
 * pre-fetched access code for the login token JSON that the app sends to its server.
 */
package com.chuanglan.shanyan_sdk.manager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class AuthorizeManager {

    private static final AuthorizeManager INSTANCE = new AuthorizeManager();

    private String appId;
    private AuthorizeListener listener;

    public static AuthorizeManager getInstance() {
        return INSTANCE;
    }

    public void init(String appId, AuthorizeListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * @param mobile 掩码号码
     * @param sign   运营商
     * @param token  预取号得到的访问码
     */
    public void authorize(String mobile, String sign, String token, int timeout, int attempts) {
        long start = System.currentTimeMillis();
        listener.onStart();
        if (token == null || token.isEmpty()) {
            notifyFailure(1023, "未取得本机号码", 3, "", "", System.currentTimeMillis() - start);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("appId", appId);
            result.put("accessToken", token);
            result.put("telecom", sign);
            result.put("timestamp", String.valueOf(System.currentTimeMillis()));
            result.put("randoms", UUID.randomUUID().toString());
            result.put("sign", "");
            result.put("version", "2.3.4.3");
            result.put("device", android.os.Build.MODEL);
            listener.onSuccess(1000, result.toString(), mobile, System.currentTimeMillis() - start);
        } catch (JSONException e) {
            notifyFailure(1014, e.toString(), 3, "", "", System.currentTimeMillis() - start);
        }
    }

    public void notifyFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed) {
        listener.onFailure(code, msg, stage, innerCode, innerMsg, elapsed);
    }

    public interface AuthorizeListener {
        void onStart();

        void onSuccess(int code, String result, String mobile, long elapsed);

        void onFailure(int code, String msg, int stage, String innerCode, String innerMsg, long elapsed);
    }
}
