/*
 * Abstract base for fragments that show a web page. dataBind attaches FragmentWebViewClient,
 * FragmentChromeClient, pull-to-refresh, and a touch listener that keeps the refresh gesture from
 * firing while the page is scrolled down. Load errors from either client go to showLoadError. A
 * retry click reloads url and sets isClickRetry so that FragmentWebViewClient.onPageFinished shows
 * content again. Subclasses supply url and decide link handling through shouldOverrideUrl.
 */
package com.syrinor.starcard.base;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.util.NetworkUtil;
import com.syrinor.starcard.view.WebViewWithProgress;

public abstract class BaseH5Fragment extends AbsBaseFragment implements View.OnClickListener {
    public String url;

    @BindView(R.id.wv_content)
    WebViewWithProgress wvContent;

    @BindView(R.id.swipeRefresh_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 是否是用户点击了《重试》按钮后重新加载的网页
     *
     * 若为true，则onPageFinished()回调后showContent()
     */
    boolean isClickRetry = false;

    /**
     * This is final so that both clients' error paths share one choice: no connection shows the
     * no-network view, otherwise the page is blanked and the error view shown.
     */
    final void showLoadError() {
        if (!NetworkUtil.isNetworkConnected(App.getInstance().getApplicationContext())) {
            showNoNetwork();
        } else {
            //网络不好、服务端超时等情况，直接把WebView置空
            getWvContent().loadUrl("about:blank");

            showError();
        }
    }

    /**
     * Reloads the current page for pull-to-refresh; FragmentWebViewClient.onPageFinished later
     * stops the spinner.
     */
    public void reload() {
        wvContent.reload();
    }




    @Override
    protected void dataBind() {
        super.dataBind();

        //设置WebViewClient
        wvContent.setWebViewClient(new FragmentWebViewClient(this));

        //获取Progress进度条，具体参见ProgressWebChromeClient类
        getWvContent().setWebChromeClient(new FragmentChromeClient(this, wvContent.getProgressbar()));

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        //解决WebView会触发SwipeRefresh事件
        wvContent.setOnTouchListener(new SwipeTouchListener(this));

        //点击《重试》按钮
        setOnRetryClickListener(this);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public WebViewWithProgress getWvContent() {
        return wvContent;
    }

    /**
     * The default false lets the WebView follow the link itself. FragmentWebViewClient stops the
     * load before asking, so a subclass returning true takes over the URL entirely.
     */
    public Boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }


    @Override
    public void onClick(View view) {

        LogUtils.log(getClass(), "dev++++点击");


        if (view != null) {
            if (view.getId() == R.id.no_network_setting) {
                if (!NetworkUtil.isMobileDataEnabled(getContext())) {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    return;
                }

                if (!NetworkUtil.isWifiEnabled(getContext())) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    return;
                }

                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                return;
            }
        }


        // A retry reloads url, not the current page, which showLoadError may have blanked.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            getWvContent().loadUrl(url);
            isClickRetry = true;
        }
    }

}
