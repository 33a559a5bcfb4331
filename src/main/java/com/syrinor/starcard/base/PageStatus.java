/*
 * Sends the loading, content, error and no-network states to the layout's status view when the
 * layout has one. It also remembers the time of the last click so that repeat clicks can be
 * flagged. Each base page owns one instance.
 */
package com.syrinor.starcard.base;

import android.os.SystemClock;
import android.view.View;

import com.syrinor.starcard.R;
import com.syrinor.starcard.view.PageMultipleStatusView;

/**
 * 页面的加载状态（布局中有 PageMultipleStatusView 时）与连续点击的判断，Activity与Fragment基类共用
 */
class PageStatus {

    /**
     * 两次点击的最短间隔
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private final PageMultipleStatusView statusView;
    /**
     * Starting at minus the interval means the first click is never fast, since now minus -500 is
     * at least 500.
     */
    private long lastClickTime = -FAST_CLICK_INTERVAL;

    PageStatus(View root) {
        statusView = (PageMultipleStatusView) root.findViewById(R.id.layout_page_multiple_status);
    }

    boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is stored even for fast clicks: after a tap at 1000 ms, taps at 1300 and 1600
        // are both fast, while a tap at 2200 is not.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    void setOnRetryClickListener(View.OnClickListener listener) {
        // When the layout has no status view, every method here does nothing.
        if (statusView != null) {
            statusView.setOnRetryClickListener(listener);
        }
    }

    void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    void showContent() {
        if (statusView != null) {
            statusView.showContent();
        }
    }

    void showError() {
        if (statusView != null) {
            statusView.showError();
        }
    }

    void showNoNetwork() {
        if (statusView != null) {
            statusView.showNoNetwork();
        }
    }
}
