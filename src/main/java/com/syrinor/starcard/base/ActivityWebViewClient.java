/*
 * Connects the activity's WebView to BaseH5Activity's error and retry state. URL routing is
 * inherited from BaseWebViewClient, content is shown again once a retry load finishes, and
 * main-frame load errors are handed to the activity.
 */
package com.syrinor.starcard.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.syrinor.starcard.util.LogUtils;

class ActivityWebViewClient extends BaseWebViewClient {
    final BaseH5Activity activity;

    ActivityWebViewClient(BaseH5Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        LogUtils.log(ActivityWebViewClient.class, "dev++++onPageFinished:url=" + url);

        // isClickRetry is set by the retry click in BaseH5Activity.onClick, and clearing it here
        // means only the first page finished after a retry swaps the error view back to content.
        if (activity.isClickRetry) {
            activity.showContent();
            activity.isClickRetry = false;
        }
    }

    @Override
    @TargetApi (21)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources such as images or scripts are ignored, so one broken asset does
        // not replace a loaded page with the error view.
        if (request.isForMainFrame()) {
            LogUtils.log(ActivityWebViewClient.class, "dev++++title:" + error);
            activity.httpErrorProcess();
        }
    }
}
