/*
 * Lazily created singleton that POSTs a map as a JSON body to a path under AppConfig.apiBase().
 * Each call first runs callback.onStart() on the caller's thread, then enqueues the request on the
 * shared client. ResponseDispatcher unwraps the reply on the network thread and posts the result
 * to the main looper.
 */
package com.syrinor.starcard.http;

import android.os.Handler;
import android.os.Looper;

import com.syrinor.starcard.api.interceptor.RequestInterceptor;
import com.syrinor.starcard.global.AppConfig;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 向API服务器POST JSON参数，结果在主线程交给回调
 */
public class HttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpManager instance;

    /**
     * One client for the process: 10-second connect and read timeouts, and every request passes
     * through RequestInterceptor.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .addInterceptor(new RequestInterceptor())
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void postWithParams(Object tag, String path, Map<String, Object> params, AuthErrorCallback callback) {
        LogUtils.log(HttpManager.class, "post " + path);
        // Runs synchronously before the request is queued, so onStart always comes before any
        // result.
        callback.onStart();
        Request request = new Request.Builder()
                .url(AppConfig.apiBase() + path)
                .tag(tag)
                .post(RequestBody.create(JSON, JsonUtils.toJson(params)))
                .build();
        client.newCall(request).enqueue(new ResponseDispatcher(mainHandler, callback));
    }
}
