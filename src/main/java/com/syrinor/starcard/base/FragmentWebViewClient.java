/*
 * Reports the fragment's WebView page events back to BaseH5Fragment. Finishing a page stops the
 * pull-to-refresh spinner and ends a pending retry, main-frame errors go to showLoadError, and
 * link handling is delegated to the fragment. It does not route app-scheme links the way
 * BaseWebViewClient does.
 */
package com.syrinor.starcard.base;

import android.annotation.TargetApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrinor.starcard.util.LogUtils;

class FragmentWebViewClient extends WebViewClient {
    final BaseH5Fragment fragment;
    FragmentWebViewClient(BaseH5Fragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        // swipeRefreshLayout is null once the binding is cleared, so a late callback skips the
        // spinner.
        if (fragment.swipeRefreshLayout!=null){
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

        LogUtils.log(FragmentWebViewClient.class, "dev++++onPageFinished" + url);

        // Only a load started by a retry flips the view back to content; other finished pages
        // leave the current view as it is.
        if (fragment.isClickRetry) {
            fragment.showContent();
            fragment.isClickRetry = false;
        }
    }//onPageFinished

    @Override
    @TargetApi(21)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtils.log(FragmentWebViewClient.class, "dev++++onReceivedError,isForMainFrame:" + request.isForMainFrame());
        super.onReceivedError(view, request, error);

        // Subresource failures are ignored, so only a failed page itself triggers the error view.
        if (request.isForMainFrame()) {
            fragment.showLoadError();
        }//request.isForMainFrame()
    }//onReceivedError

    /**
     * 交予子类处理Url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The current load is stopped before delegating. With the default false return, the
        // WebView then navigates to url normally.
        view.stopLoading();
        LogUtils.log(FragmentWebViewClient.class, "dev+++shouldOverrideUrlLoading" + url);
        return fragment.shouldOverrideUrl(view, url);
    }//shouldOverrideUrlLoading
}
