/*
 * Runs the one-key login flow. init keeps the application context and listener, gives handlers to
 * the login, pre-init and authorize managers, and queues the stage 1 config request. getPhoneInfo
 * and openLoginAuth queue their tasks on one worker thread, so tasks run one at a time in the
 * order they were submitted. applyConfig saves the carrier keys and, when a login or pre-init is
 * waiting, checks SIM and network before runPreInit. resumePendingLogin fills mobile, sign and
 * token from the pre-init result and calls authorize. Every result is posted to the main looper,
 * so listeners run on the main thread in posting order.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.chuanglan.shanyan_sdk.manager.AuthorizeManager;
import com.chuanglan.shanyan_sdk.manager.LoginManager;
import com.chuanglan.shanyan_sdk.manager.PreInitManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.LoginStateChecker;
import com.chuanglan.shanyan_sdk.utils.PrefsUtil;
import com.chuanglan.shanyan_sdk.view.AgreementViewInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一键登录的流程：初始化取配置（state），预取号（requesting、preInitSuccess），授权取登录令牌；
 * 各任务在SDK的单线程中依次执行，结果在主线程交给监听
 */
final class OneKeyLoginCore {

    /**
     * The one callback shape used at every stage; CallbackAdapter turns it into the matching
     * public listener call.
     */
    interface ResultListener {
        void onResult(int code, String result);
    }

    private static final String TAG = "OneKeyLogin";

    /**
     * A single thread, so the config, pre-init and login tasks never overlap and always run in the
     * order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper. Every notify method posts here, so listeners are called on the UI
     * thread and in the order the posts were made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Application context, set in init. applyConfig, runPreInit and the SIM and network checks all
     * use it, so init must come first.
     */
    Context context;
    /**
     * init sets initListener and reset never clears it. reset clears the other three, and
     * getPhoneInfo and openLoginAuth set them again.
     */
    ResultListener initListener;
    ResultListener preInitListener;
    ResultListener authPageListener;
    ResultListener loginListener;
    ShanYanUIConfig uiConfig;

    /** 配置请求：0 未取得或失败，1 进行中，2 成功 */
    volatile int state;
    /**
     * volatile so that a write made on one thread is seen by the others. pendingLogin makes
     * pre-init and its check use stage 3 instead of 2.
     */
    volatile boolean requesting;
    volatile boolean preInitSuccess;
    volatile boolean pendingLogin;
    volatile boolean preInit;
    int authCount;

    /**
     * Taken from the config result in applyConfig; null until then.
     */
    String authKey;
    String authSecret;
    /**
     * prepareLogin sets these from the carrier getters on a successful pre-init, otherwise all
     * three are null. They are passed unchanged to authorize.
     */
    String mobile;
    String sign;
    String token;
    /**
     * In seconds; each openLoginAuth replaces it, and it is 10 until the first call.
     */
    int timeout = 10;
    /**
     * Passed to authorize as it is; nothing in this class changes it.
     */
    int attempts = 1;

    String startTime;
    String loginResultTime;
    String requestStartTime;
    String simResultTime;
    String authStartTime;
    String authResultTime;

    /**
     * The three managers get their handlers before the config task is queued, so they are ready
     * when the stage 1 request runs on the worker.
     */
    void init(Context context, String appId, String appKey, ResultListener listener) {
        // Only the application context is kept, so a passed-in Activity is not held after it ends.
        this.context = context.getApplicationContext();
        this.initListener = listener;
        SdkConfig.sdkStartTime = System.currentTimeMillis();
        LoginManager.getInstance().init(appId, appKey, new LoginEventHandler(this));
        PreInitManager.getInstance().setListener(new CarrierLoginListener(this));
        AuthorizeManager.getInstance().init(appId, new AuthorizeCallbackListener(this));
        worker.execute(new ConfigRequestTask(1));
    }

    /**
     * 新一轮登录前清除上一轮的监听
     */
    void reset() {
        // initListener is kept. Clearing pendingLogin means a config result that arrives later no
        // longer leads to a stage 3 check and pre-init.
        preInitListener = null;
        authPageListener = null;
        loginListener = null;
        pendingLogin = false;
    }

    void getPhoneInfo(ResultListener listener) {
        // The listener is stored before the task is queued, so it is already in place when the
        // task runs on the worker.
        preInitListener = listener;
        SdkConfig.preInitStartTime = System.currentTimeMillis();
        worker.execute(new PreInitTask(this));
    }

    void openLoginAuth(int timeout, ResultListener authPageListener, ResultListener loginListener) {
        // timeout and both listeners are stored before LoginStartTask is queued, because the task
        // and resumePendingLogin read them later.
        this.timeout = timeout;
        this.authPageListener = authPageListener;
        this.loginListener = loginListener;
        SdkConfig.loginStartTime = System.currentTimeMillis();
        worker.execute(new LoginStartTask(this));
    }

    /**
     * 配置取得后保存，并继续等待中的预取号或登录
     */
    void applyConfig(String cmccAppId, String cmccAppKey, String ctccAppId, String ctccAppKey,
                     String cuccAppId, String cuccAppKey, String authKey, String authSecret, int stage) {
        // The six carrier keys go into the SDK's own preferences; through PrefsUtil.put a null
        // value is stored as the text "null".
        PrefsUtil.put(context, "cmccAppid", cmccAppId);
        PrefsUtil.put(context, "cmccAppkey", cmccAppKey);
        PrefsUtil.put(context, "ctccAppid", ctccAppId);
        PrefsUtil.put(context, "ctccAppkey", ctccAppKey);
        PrefsUtil.put(context, "cuccAppid", cuccAppId);
        PrefsUtil.put(context, "cuccAppkey", cuccAppKey);
        this.authKey = authKey;
        this.authSecret = authSecret;
        // With nothing waiting, the keys are only saved. preInit is cleared before the check, so
        // one config result starts at most one pre-init. Example: pendingLogin true and stage 2
        // gives check(context, 3); if the SIM or network fails, that failure is reported with
        // stage 3 and runPreInit is skipped.
        if (pendingLogin || preInit) {
            preInit = false;
            if (LoginStateChecker.check(context, pendingLogin ? 3 : stage)) {
                runPreInit();
            }
        }
    }

    void runPreInit() {
        SdkConfig.carrierStartTime = System.currentTimeMillis();
        // Stage 3 while a login waits, otherwise 2, the same rule applyConfig uses for its check.
        PreInitManager.getInstance().preInit(context, pendingLogin ? 3 : 2);
    }

    /**
     * Clears the last number, operator and access code, so a later prepareLogin or authorize
     * cannot pick up values from an earlier round.
     */
    void handlePreInitFailure() {
        mobile = null;
        sign = null;
        token = null;
    }

    /**
     * 预取号结束后继续等待中的登录
     */
    void resumePendingLogin() {
        // Cleared first, because runPreInit and applyConfig read this flag; later runs then use
        // stage 2. prepareLogin must run before beforeAuthorize, which tests token.
        pendingLogin = false;
        prepareLogin();
        beforeAuthorize();
        AuthorizeManager.getInstance().authorize(mobile, sign, token, timeout, attempts);
    }

    void prepareLogin() {
        PreInitManager carrier = PreInitManager.getInstance();
        // All three fields follow preInitSuccess together. For example, when preInitSuccess is
        // false, token is null, so beforeAuthorize posts no 1000 result, and authorize still
        // receives three nulls.
        mobile = preInitSuccess ? carrier.getMaskedNumber() : null;
        sign = preInitSuccess ? carrier.getOperator() : null;
        token = preInitSuccess ? carrier.getAccessCode() : null;
    }

    /**
     * 授权页：挂上自定义控件的点击，报告授权页已拉起
     */
    void beforeAuthorize() {
        SdkConfig.authStartTime = System.currentTimeMillis();
        if (uiConfig != null) {
            // This listener replaces any click listener the host already set on the view. Each
            // click passes the clicked view's context to CustomClickHandler. With no uiConfig, the
            // loop is skipped.
            for (final AgreementViewInfo info : uiConfig.getCustomViews()) {
                info.view.setOnClickListener(new CustomViewClick(new CustomClickHandler(this, info)));
            }
        }
        // The auth page is reported as opened (1000) only when pre-init produced an access token.
        if (token != null) {
            mainHandler.post(new AuthPageResultRunnable(this, 1000, "授权页拉起成功"));
        }
    }

    void notifyInitResult(int code, String msg) {
        mainHandler.post(new InitResultRunnable(this, code, msg));
    }

    void notifyPreInitResult(int code, String msg) {
        mainHandler.post(new PreInitResultRunnable(this, code, msg));
    }

    void notifyLoginResult(int code, String msg) {
        // For any code other than 1000, the auth-page listener hears it first, since both posts go
        // in order to the same main queue. Code 1000 goes only to the login listener.
        if (code != 1000) {
            mainHandler.post(new AuthPageResultRunnable(this, code, msg));
        }
        mainHandler.post(new LoginResultRunnable(this, code, msg));
    }

    void notifyNewUiLoginResult(int code, String msg) {
        notifyLoginResult(code, msg);
    }

    /**
     * 记录一次事件（阶段、结果、耗时）
     */
    void reportEvent(int code, int stage, String status, String result, String msg, String start,
                     long duration, long totalDuration, String innerCode, String innerMsg,
                     boolean configRequest, boolean cached) {
        // Only writes a debug log line; nothing is sent or stored here.
        Log.d(TAG, "code=" + code + " stage=" + stage + " status=" + status + " result=" + result
                + " msg=" + msg + " start=" + start + " duration=" + duration + "/" + totalDuration
                + " inner=" + innerCode + ":" + innerMsg + " config=" + configRequest + " cached=" + cached);
    }

    /**
     * 初始化取配置
     */
    static final class ConfigRequestTask implements Runnable {
        /**
         * init queues this task with stage 1; the value is passed straight to
         * LoginManager.request.
         */
        final int stage;

        ConfigRequestTask(int stage) {
            this.stage = stage;
        }

        @Override
        public void run() {
            LoginManager.getInstance().request(stage);
        }
    }

    /**
     * Turns a View click into a CustomClickHandler call with the clicked view's context.
     */
    static final class CustomViewClick implements View.OnClickListener {
        final CustomClickHandler handler;

        CustomViewClick(CustomClickHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(View v) {
            handler.onClick(v.getContext());
        }
    }
}
