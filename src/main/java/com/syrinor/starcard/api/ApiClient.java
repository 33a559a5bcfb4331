/*
 * Builds one shared Retrofit client whose ApiService methods return RxJava Observables parsed from
 * JSON with Gson. Every request goes through OkHttp with a 10 second connect and read timeout and
 * passes through RequestInterceptor. The instance is created lazily on the first getInstance call.
 * The negative CODE_ constants are the local error codes that RespondObserver assigns to transport
 * and parsing failures.
 */
package com.syrinor.starcard.api;

import com.syrinor.starcard.api.interceptor.RequestInterceptor;
import com.syrinor.starcard.global.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Construction is private, so getInstance is the only way to obtain the client and its service.
 */
public class ApiClient {

    private Retrofit retrofit;
    private static ApiService apiService;
    /**
     * These codes are all negative, so they stay apart from codes the server returns.
     */
    public static final int CODE_CONNECT_ERROR = -1001;
    public static final int CODE_CONNECT_TIMEOUT = -1002;
    public static final int CODE_PARSE_ERROR = -1003;
    public static final int CODE_UNKNOWN_ERROR = -1004;
    public static final int CODE_REQUEST_TIMEOUT = -1005;

    public static  ApiClient getInstance() {
        // The holder class is initialised on first access, and the JVM runs that initialisation
        // once even across threads.
        return SingletonHolder.INSTANCE;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            throw new IllegalStateException("rxApiServer not create in constructor");
        }
        return apiService;
    }

    private ApiClient() {
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();

        retrofit =new Retrofit.Builder()
                .baseUrl(AppConfig.apiBase() + "/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    // 单例的内部类
    private static final class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

}
