/*
 * Mirrors WebView load progress in a ProgressBar: the bar is shown and updated for values below
 * 100 and hidden at 100. The bar comes from the caller and must be non-null, since every progress
 * update touches it.
 */
package com.syrinor.starcard.base;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {
    private ProgressBar progressBar;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 当JS代码调用window.alert时被触发
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * 进度条
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            // A new load after an earlier one reached 100 makes the bar visible again; for
            // example, progress 10 following 100 turns it back on.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }
}
