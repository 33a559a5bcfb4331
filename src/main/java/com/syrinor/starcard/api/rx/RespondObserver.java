/*
 * Subscribers extend this abstract RxJava observer to consume RespondInfo responses. Each outcome
 * ends in either onSuccess with the payload or onError with a code and message. A server-side
 * failure passes on the server's code and message. A thrown error is mapped to one of the
 * ApiClient codes, shown as a short toast, and reported with the matching localized text. When
 * withLoadingView is chained before subscribing, the given PageStateView moves from loading to
 * content or error. The observer disposes itself once the request finishes.
 */
package com.syrinor.starcard.api.rx;

import com.google.gson.JsonParseException;
import com.syrinor.starcard.R;
import com.syrinor.starcard.api.ApiClient;
import com.syrinor.starcard.callback.PageStateView;
import com.syrinor.starcard.entities.RespondInfo;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;

public abstract class RespondObserver<T> extends DisposableObserver<RespondInfo<T>> {

    /**
     * Stays false unless withLoadingView was called, so by default no page-state calls are made.
     */
    private boolean useLoading;
    private PageStateView loadingView;

    /**
     * RxJava calls this once at subscription, so the loading view must be attached before
     * subscribe for the spinner to appear.
     */
    @Override
    protected void onStart() {
        if (useLoading) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onNext(RespondInfo<T> tBaseRespond) {
        // On success, onSuccess runs and finishRequest is left to onComplete(). On failure, the error
        // state shows, onError runs and the request is finished at once.
        if (tBaseRespond.isSuccess()) {
            onSuccess(tBaseRespond.getData());
        } else {
            if (useLoading) {
                loadingView.showError();
            }
            onError(tBaseRespond.getCode(), tBaseRespond.getMsg());
            finishRequest();
        }
    }

    /**
     * Transport and parsing failures arrive here instead of onNext, so the server's response code
     * is not available.
     */
    @Override
    public void onError(Throwable e) {
        if (useLoading) {
            loadingView.showError();
        }
        handleError(e);
        finishRequest();
    }

    /**
     * Only reached after a successful stream, because onNext disposes the observer on a
     * server-side failure.
     */
    @Override
    public void onComplete() {
        if (useLoading) {
            loadingView.showContent();
        }
        finishRequest();
    }

    /**
     * Returns this so it can be chained on the observer passed to subscribe.
     */
    public RespondObserver<T> withLoadingView(PageStateView loadingView) {
        this.loadingView = loadingView;
        useLoading = true;
        return this;
    }

    private void finishRequest() { // 停止当前请求
        // dispose() is called only when isDisposed() returns false, so calling this again after an
        // earlier call does not repeat it.
        if (!isDisposed()) {
            dispose();
        }
    }

    /**
     * Example: a SocketTimeoutException becomes -1005, which shows the request_timeout toast and
     * calls onError(-1005, that text). A ConnectException becomes -1001, and any unlisted
     * exception becomes -1004.
     */
    private void handleError(Throwable e) {
        int code;
        //判断具体的异常
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            //网络问题
            code = ApiClient.CODE_CONNECT_ERROR;
        } else if (e instanceof InterruptedException) {
            //连接超时
            code = ApiClient.CODE_CONNECT_TIMEOUT;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //数据解析异常
            code = ApiClient.CODE_PARSE_ERROR;
        } else if(e instanceof SocketTimeoutException) {
            //请求超时
            code = ApiClient.CODE_REQUEST_TIMEOUT;
        }else if(e instanceof java.lang.UnknownError) {
            //未知
            code = ApiClient.CODE_UNKNOWN_ERROR;
        }else {
            code = ApiClient.CODE_UNKNOWN_ERROR;
        }

        showErrorToast(code);
    }

    /**
     * Each case shows the toast and then hands the same string resource text to the subclass.
     * Codes outside these five reach the default branch, which does nothing. handleError only
     * produces these five.
     */
    private void showErrorToast(int code) {
        switch (code) {
            case ApiClient.CODE_CONNECT_TIMEOUT:
                ToastUtils.showShortRes(R.string.connect_timeout);
                onError(code, App.getInstance().getResources().getString(R.string.connect_timeout));
                break;
            case ApiClient.CODE_CONNECT_ERROR:
                ToastUtils.showShortRes(R.string.connect_error);
                onError(code, App.getInstance().getResources().getString(R.string.connect_error));
                break;
            case ApiClient.CODE_PARSE_ERROR:
                ToastUtils.showShortRes(R.string.parse_error);
                onError(code, App.getInstance().getResources().getString(R.string.parse_error));
                break;

            case ApiClient.CODE_REQUEST_TIMEOUT:
                ToastUtils.showShortRes(R.string.request_timeout);
                onError(code, App.getInstance().getResources().getString(R.string.request_timeout));
                break;
            case ApiClient.CODE_UNKNOWN_ERROR:
                ToastUtils.showShortRes(R.string.unknown_error);
                onError(code, App.getInstance().getResources().getString(R.string.unknown_error));
                break;

            default:

        }
    }

    /**
     * Receives only the data field of a successful RespondInfo, which may be null if the server
     * sent none.
     */
    protected abstract void onSuccess(T t);

    /**
     * Gets either the server's own code and message or one of the negative ApiClient codes with
     * localized text.
     */
    protected abstract void onError(int errorCode, String msg);
}
