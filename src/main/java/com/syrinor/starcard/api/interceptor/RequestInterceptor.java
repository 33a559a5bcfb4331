/*
 * Rebuilds every request in the OkHttp chain with session, device, channel and platform headers
 * taken from the App singleton, then passes the rebuilt request on down the chain.
 */
package com.syrinor.starcard.api.interceptor;

import com.syrinor.starcard.global.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求带上会话与设备信息
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        App app = App.getInstance();
        // header replaces any header of the same name already on the request, instead of adding a
        // second one.
        Request request = chain.request().newBuilder()
                .header("token", app.getSessionId())
                .header("deviceNo", String.valueOf(app.getDeviceNo()))
                .header("channel", app.getChannel())
                .header("os", "android")
                .build();
        return chain.proceed(request);
    }
}
