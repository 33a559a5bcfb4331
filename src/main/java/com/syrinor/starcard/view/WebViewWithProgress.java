/*
 * A WebView with a thin horizontal progress bar drawn over its top edge. Every constructor calls
 * initView, which adds the bar as a hidden child, hands it to ProgressWebChromeClient, exposes a
 * JsBridge to page scripts and applies the web settings. onScrollChanged then keeps the bar at the
 * visible top-left as the page scrolls.
 */
package com.syrinor.starcard.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.ProgressWebChromeClient;
import com.syrinor.starcard.util.CommonUtils;

/**
 * WebView
 *
 */
public class WebViewWithProgress extends WebView {
    private ProgressBar progressbar;

    public WebViewWithProgress(Context context) {
        super(context);
        initView();
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebViewWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public WebViewWithProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initView() {
        progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params place the bar at content position (0, 0), full width and 1 dp
        // tall, which is how WebView, an AbsoluteLayout, positions its children.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 1.0F), 0, 0));
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
        addView(progressbar);
        progressbar.setVisibility(View.GONE);
        setWebChromeClient(new ProgressWebChromeClient(progressbar));
        // Page scripts reach the bridge through a global object named Android.
        addJavascriptInterface(new JsBridge(getContext()), "Android");
        setWebViewClient(new WebViewClient());

        WebSettings s = getSettings();
        // Pages are always fetched from the network rather than the cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setUseWideViewPort(true);
        s.setDomStorageEnabled(true);
        // 判断Android版本是否大于21
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The check is strictly greater, so this runs on API 22 and up but not on 21.
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        s.setBlockNetworkImage(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // Children scroll with the content, so the bar is moved to the scroll offset: after
        // scrolling to t = 300 it sits at y = 300, the top of the viewport.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
